/*
 * Holds the bizUserId that registration answers, which is the same for a repeated mobile in the
 * tests.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 注册结果
 */
@Data
public class RegisterResModel extends MemberModelObject {
    private String bizUserId;
}
