/*
 * Contract for hiding a wait dialog and for showing one with a default message, a string resource
 * id or plain text.
 */
package com.yl.zhy.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

    void hideWaitDialog();

    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String text);

}
