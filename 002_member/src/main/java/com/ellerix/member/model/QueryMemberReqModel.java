/*
 * Request carrying three optional string fields with Lombok-generated accessors.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 查询会员信息请求
 */
@Data
public class QueryMemberReqModel extends MemberModelObject {
    private String bizUserId;
    private String bizAppId;
    private String mobile;
}
