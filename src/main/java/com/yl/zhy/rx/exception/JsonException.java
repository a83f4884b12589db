/*
 * Unchecked exception that carries only a message, for JSON parsing failures.
 */
package com.yl.zhy.rx.exception;

/**
 *  @Des json解析异常
 */
public class JsonException extends RuntimeException {
    public JsonException(String msg) {
        super(msg);
    }
}
