/*
 * Request for the /user/base-info/third/user/getOpenid path that declares OpenIdResponse as its
 * result; key and sign write into the payload set through putBizModel.
 */
package com.ellerix.member.request;

import com.ellerix.member.model.MemberModelObject;
import com.ellerix.member.response.OpenIdResponse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OpenIdRequest implements BaseRequest<OpenIdResponse> {

	private transient String apiUri = "/user/base-info/third/user/getOpenid";
	private MemberModelObject modelData = null;

	@Override
	public String apiUri() {
		return this.apiUri;
	}

	@Override
	public void key(String key) {
		// Needs a non-null payload first.
		this.modelData.setAppKey(key);
	}

	@Override
	public void sign(String sign) {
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
	public Class<OpenIdResponse> responseClass() {
		return OpenIdResponse.class;
	}

}
