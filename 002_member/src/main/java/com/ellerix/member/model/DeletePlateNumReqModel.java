/*
 * Request to remove plateNum from the member given by bizUserId.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 删除车牌请求
 */
@Data
public class DeletePlateNumReqModel extends MemberModelObject {
    private String bizUserId;
    private String plateNum;
}
