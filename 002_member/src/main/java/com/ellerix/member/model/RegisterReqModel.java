/*
 * Request to register a member; the tests and the example set only mobile.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 注册会员请求
 */
@Data
public class RegisterReqModel extends MemberModelObject {
    private String bizUserId;
    private String bizAppId;
    private String mobile;
    private String shopId;
}
