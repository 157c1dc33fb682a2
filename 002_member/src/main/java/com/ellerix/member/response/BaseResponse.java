/*
 * Holds the success flag and message; each subclass adds its own data field where there is one.
 */
package com.ellerix.member.response;

import lombok.Data;

/**
 * 会员系统返回: {"success":true,"code":"0","message":"…","data":{…}}
 */
@Data
public class BaseResponse {
    private boolean success;
    private String message;
}
