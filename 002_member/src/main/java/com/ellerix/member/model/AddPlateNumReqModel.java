/*
 * Request to save plateNum for the member given by bizUserId.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 新增车牌请求
 */
@Data
public class AddPlateNumReqModel extends MemberModelObject {
    private String bizUserId;
    private String plateNum;
}
