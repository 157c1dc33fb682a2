/*
 * Pairs the /assert/calculatedAmount path with a MemberModelObject payload and
 * CalculatedAmountResponse as the typed result.
 */
package com.ellerix.member.request;

import com.ellerix.member.model.MemberModelObject;
import com.ellerix.member.response.CalculatedAmountResponse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CalculatedAmountRequest implements BaseRequest<CalculatedAmountResponse> {

	private transient String apiUri = "/assert/calculatedAmount";
	private MemberModelObject modelData = null;

	@Override
	public String apiUri() {
		return this.apiUri;
	}

	@Override
	public void key(String key) {
		// Writes into the payload, so putBizModel must run first.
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
	public Class<CalculatedAmountResponse> responseClass() {
		return CalculatedAmountResponse.class;
	}
	
}
