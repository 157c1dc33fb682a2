/*
 * Gateway answer to an asset query; get() returns the data with the card, equity and coupon lists.
 */
package com.ellerix.member.response;

import com.ellerix.member.model.QueryAssertResModel;

import lombok.Data;

@Data
public class QueryAssertResponse extends BaseResponse {
    private QueryAssertResModel data;

    public QueryAssertResModel get() {
        return data;
    }
}
