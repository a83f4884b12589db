/*
 * Stand-in for the QQ open SDK's IUiListener (pre-3.5, without onWarning), written from this app's callers
 * (util/ShareUtils implements it): the result of a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
