/*
 * Return codes for answer bodies: SUCCESS is 200, ERROR is 500.
 */
package com.ellerix.common.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 接口返回码
 */
@Getter
@AllArgsConstructor
public enum CodeConstantsEnum {

    SUCCESS(200, "成功"),
    ERROR(500, "失败");

    private final Integer code;
    private final String message;
}
