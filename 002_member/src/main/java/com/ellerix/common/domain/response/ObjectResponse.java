/*
 * Generic answer of code, message and data: success fills code and message from
 * CodeConstantsEnum.SUCCESS around the given data, and failed takes code and message from the
 * caller and leaves data null.
 */
package com.ellerix.common.domain.response;

import com.ellerix.common.constants.CodeConstantsEnum;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 接口返回体: code, message, data
 */
@Data
@AllArgsConstructor
public class ObjectResponse<T> {

    private Integer code;
    private String message;
    private T data;

    public static <T> ObjectResponse<T> success(T data) {
        return new ObjectResponse<>(CodeConstantsEnum.SUCCESS.getCode(), CodeConstantsEnum.SUCCESS.getMessage(), data);
    }

    public static <T> ObjectResponse<T> success() {
        return success(null);
    }

    public static <T> ObjectResponse<T> failed(Integer code, String message) {
        return new ObjectResponse<>(code, message, null);
    }
}
