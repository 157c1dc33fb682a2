/*
 * Member as the gateway answers it: its id, its mobile and its saved plate numbers.
 */
package com.ellerix.member.model;

import java.util.List;

import lombok.Data;

/**
 * 会员信息
 */
@Data
public class QueryMemberResModel extends MemberModelObject {
    private String bizUserId;
    private String mobile;
    private List<String> plateNumList;
}
