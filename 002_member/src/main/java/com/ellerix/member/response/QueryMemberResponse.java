/*
 * Gateway answer to a member query; get() returns the data, which is the member with its plates.
 */
package com.ellerix.member.response;

import com.ellerix.member.model.QueryMemberResModel;

import lombok.Data;

@Data
public class QueryMemberResponse extends BaseResponse {
    private QueryMemberResModel data;

    public QueryMemberResModel get() {
        return data;
    }
}
