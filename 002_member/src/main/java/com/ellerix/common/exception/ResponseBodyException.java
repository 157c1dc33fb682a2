package com.ellerix.common.exception;

import lombok.Getter;

/**
 * 接口返回异常: getMessage() is the cause's message, title names the failure.
 */
@Getter
public class ResponseBodyException extends Exception {

    private final String title;

    public ResponseBodyException(String title, String message) {
        super(message);
        this.title = title;
    }
}
