/*
 * Single callback that hands a result back as an untyped Object.
 */
package com.yl.zhy.interf;

/**
 * 回调接口
 */
public interface ICallbackResult {

    void OnBackResult(Object result);
}
