/*
 * Gateway answer to registration; get() returns the data holding the bizUserId.
 */
package com.ellerix.member.response;

import com.ellerix.member.model.RegisterResModel;

import lombok.Data;

@Data
public class RegisterResponse extends BaseResponse {
    private RegisterResModel data;

    public RegisterResModel get() {
        return data;
    }
}
