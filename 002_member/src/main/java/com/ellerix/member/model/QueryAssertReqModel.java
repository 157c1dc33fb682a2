/*
 * Request for a member's cards, equities and coupons; the tests fill only mobile or bizUserId.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 查询会员资产请求
 */
@Data
public class QueryAssertReqModel extends MemberModelObject {
    private String bizUserId;
    private String bizAppId;
    private String mobile;
    private String shopId;
}
