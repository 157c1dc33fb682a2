package com.ellerix.member.model;

import lombok.Data;

/**
 * 会员模型基类: appKey and ctuSign travel with every model; SignUtil signs the rest.
 */
@Data
public class MemberModelObject {
    private String appKey;
    private String ctuSign;
}
