/*
 * Member request payload of user, platform, mobile and order ids, built on MemberModelObject.
 */
package com.ellerix.member.model;

import lombok.Data;

@Data
public class RetutnAssertReqModel extends MemberModelObject{
	
	private String bizUserId;//用户id
	private String bizAppId;//三方平台编号
	private String mobile;//用户mobile
	private String orderNo;//订单编号

}
