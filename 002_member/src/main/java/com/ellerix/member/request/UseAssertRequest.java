/*
 * Request for the /assert/usedAssert call, carrying a MemberModelObject as its payload.
 * putBizModel must run before key or sign, since both write into that model, which starts as null.
 */
package com.ellerix.member.request;

import com.ellerix.member.model.MemberModelObject;
import com.ellerix.member.response.UseAssertResponse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 使用
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UseAssertRequest implements BaseRequest<UseAssertResponse>{

    /**
     * Transient, so Java serialization skips the endpoint path.
     */
    private transient String apiUri = "/assert/usedAssert";

    private MemberModelObject modelData = null;

    public String apiUri() {
        return this.apiUri;
    }

    @Override
    public void key(String key) {
        this.modelData.setAppKey(key);
    }

    @Override
    public void sign(String sign) {
        // Throws NullPointerException if no model has been set yet.
        this.modelData.setCtuSign(sign);
    }

    @Override
    public void putBizModel(MemberModelObject bizModel) {
        this.modelData = bizModel;
    }

    @Override
    public MemberModelObject getBizModel() {
        return this.modelData;
    }

    @Override
    public Class<UseAssertResponse> responseClass() {
        // Tells the caller which type to build from the reply.
        return UseAssertResponse.class;
    }
}
