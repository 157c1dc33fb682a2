/*
 * Contract each request type meets: an endpoint path, a payload that takes key and sign, and the
 * response class T.
 */
package com.ellerix.member.request;

import com.ellerix.member.model.MemberModelObject;
import com.ellerix.member.response.BaseResponse;

public interface BaseRequest<T extends BaseResponse> {
	
	String apiUri();
	void sign(String sign);
	void key(String key);
	void putBizModel(MemberModelObject bizModel);
	MemberModelObject getBizModel();
	Class<T> responseClass();

}
