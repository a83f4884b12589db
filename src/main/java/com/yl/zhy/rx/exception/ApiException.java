/*
 * Unchecked exception that carries only a message, for API-level failures.
 */
package com.yl.zhy.rx.exception;

/**
 * @Des api异常
 */
public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        super(msg);
    }
}
