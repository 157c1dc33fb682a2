/*
 * Request carrying the WeChat sign-in code to exchange for an openId.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 微信code换openId请求
 */
@Data
public class OpenIdReqModel extends MemberModelObject {
    private String code;
}
