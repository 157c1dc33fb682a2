/*
 * Gateway answer to a price calculation; get() returns data, the priced order.
 */
package com.ellerix.member.response;

import com.ellerix.member.model.CalculatedAmountResModel;

import lombok.Data;

@Data
public class CalculatedAmountResponse extends BaseResponse {
    private CalculatedAmountResModel data;

    public CalculatedAmountResModel get() {
        return data;
    }
}
