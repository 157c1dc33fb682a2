package com.ellerix.member.model;

import java.util.List;

import lombok.Data;

@Data
public class QueryAssertResModel extends MemberModelObject {

    private List<Card> cardList;

    private List<Equity> equityList;

    private List<Coupon> couponList;

    @Data
    public static class Coupon {
        private Integer couponId;

        private String name;

        private Integer couponType;

        private Integer value;
    }

    @Data
    public static class Card {
        private String id;

        private Integer assetBalance;

        private String templateImage;

        private String templateName;
        /** 卡包类型 */
        private Integer templateType;
    }

    @Data
    public static class Equity {
        private String equityId;

        private String equityName;

        private String equityUseDesc;

        private String equityTitle;

        private String equityValue;

        private String equityDescUrl;

        private String equityType;

        private String cardId;
    }
}
