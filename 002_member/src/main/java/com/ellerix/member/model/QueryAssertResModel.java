/*
 * Result model for a member asset query, with Lombok @Data generating accessors, equals, hashCode
 * and toString for the outer class and every nested type. The card, equity and coupon lists start
 * as null, while couponCombination is created up front so callers can read its defaults without a
 * null check.
 */
package com.ellerix.member.model;

import com.google.common.collect.Lists;
import lombok.Data;

import java.util.List;

/**
 * 查询会员资产结果
 */
@Data
public class QueryAssertResModel extends MemberModelObject {
    //卡列表
    private List<Card> cardList;
    //权益列表
    private List<Equity> equityList;
    //优惠券列表
    private List<Coupon> couponList;
    //可用券组合列表
    private CouponCombination couponCombination = new CouponCombination();

    @Data
    public static class Card {
        //主键
        private String id;
        //资产余额（分）
        private Integer assetBalance;
        //资产样式图标
        private String templateImage;
        //资产名称
        private String templateName;
        //资产类型
        private Integer templateType;
    }

    /**
     * Every field, value and end time included, is kept as a string, with no parsing here.
     */
    @Data
    public static class Equity {
        //权益id
        private String equityId;
        //权益名称
        private String equityName;
        //权益使用说明
        private String equityUseDesc;
        //权益描述标题
        private String equityTitle;
        //权益价值
        private String equityValue;
        //权益描述链接
        private String equityDescUrl;
        //权益类型
        private String equityType;
        /**
         * 权益卡号
         */
        private String equityCardNo;
        /**
         * 到期时间
         */
        private String endTime;

        private String cardId;
    }

    @Data
    public static class Coupon {
        private Integer couponId;
        //优惠券名称
        private String name;
        //优惠券类型
        private Integer couponType;
        //优惠券面值（分）
        private Integer value;
        //优惠面值
        private String couponValue;
    }

    /**
     * Defaults describe the non-combinable case: isCombination is false, both limits sit at
     * Integer.MAX_VALUE so a fee or duration never exceeds them, and both combination lists start
     * empty.
     */
    @Data
    public static class CouponCombination{
        //判断是否可组合
        private Boolean isCombination = false;
        //优惠卷组合计费，停车费金额大于该值
        private Integer priceLimit = Integer.MAX_VALUE;
        //优惠卷组合计费，计费时长大于该值
        private Integer timeLimit = Integer.MAX_VALUE;
        //组合方式，按金额组合的最优组合
        private List<Combination> priceCombinationList = Lists.newArrayList();
        //组合方式，按时间组合的最优组合
        private List<Combination> timeCombinationList = Lists.newArrayList();
    }

    /**
     * The coupon list starts empty, but total and totalAmount stay null until set.
     */
    @Data
    public static class Combination{
        //组合列表
        private List<Coupon> list= Lists.newArrayList();
        //组合个数
        private Integer total  ;
        //总额/折扣信息
        private Integer totalAmount;
    }

}
