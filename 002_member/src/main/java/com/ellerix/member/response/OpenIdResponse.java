/*
 * Gateway answer to the openId exchange; get() returns the data that holds the openId.
 */
package com.ellerix.member.response;

import com.ellerix.member.model.OpenIdResModel;

import lombok.Data;

@Data
public class OpenIdResponse extends BaseResponse {
    private OpenIdResModel data;

    public OpenIdResModel get() {
        return data;
    }
}
