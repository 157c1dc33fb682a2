/*
 * Request to spend the coupons in couponIds under orderNo; that orderNo later hands them back
 * through returnAssert.
 */
package com.ellerix.member.model;

import java.util.List;

import lombok.Data;

/**
 * 使用会员资产请求
 */
@Data
public class UseAssertReqModel extends MemberModelObject {
    private String bizUserId;
    private String bizAppId;
    private String mobile;
    private String shopId;
    private String orderNo;
    private List<Integer> couponIds;
}
