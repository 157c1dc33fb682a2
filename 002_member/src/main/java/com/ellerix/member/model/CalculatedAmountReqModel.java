/*
 * Request for the discount that the coupons in couponIds give on amount, for the member named by
 * its other fields.
 */
package com.ellerix.member.model;

import java.util.List;

import lombok.Data;

/**
 * 计算优惠金额请求
 */
@Data
public class CalculatedAmountReqModel extends MemberModelObject {
    private String bizUserId;
    private String bizAppId;
    private String mobile;
    private String shopId;
    private Integer amount;
    private List<Integer> couponIds;
}
