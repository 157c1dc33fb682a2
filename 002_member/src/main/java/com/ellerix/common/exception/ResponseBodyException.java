package com.ellerix.common.exception;

/**
 * 接口返回异常: the first argument names the failure, getMessage() is the cause's message.
 */
public class ResponseBodyException extends Exception {

    public ResponseBodyException(String title, String message) {
        super(message);
    }
}
