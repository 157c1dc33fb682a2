/*
 * In the tests, 10000 with 3500 off gives payAmount 6500.
 */
package com.ellerix.member.model;

import lombok.Data;

/**
 * 优惠金额结果（分）
 */
@Data
public class CalculatedAmountResModel extends MemberModelObject {
    private Integer amount;
    private Integer discountAmount;
    private Integer payAmount;
}
