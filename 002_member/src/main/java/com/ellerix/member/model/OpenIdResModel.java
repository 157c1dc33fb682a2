/*
 * Holds the openId the gateway answers for a sign-in code.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 微信openId
 */
@Data
public class OpenIdResModel extends MemberModelObject {
    private String openId;
}
