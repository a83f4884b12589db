/*
 * Binds the five password-reset views into a ResetPwdActivity. inject looks each view up by its
 * layout id, casts it to the field's type and assigns it, and reset sets the same five fields back
 * to null. The quoted field name given with each lookup identifies the field in the error
 * ButterKnife raises when a view is missing or has the wrong type.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.widget.ClearEditText;

public class ResetPwdActivity$$ViewInjector<T extends ResetPwdActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
        target.mEtPwd = (ClearEditText) finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
        view = (View) finder.findRequiredView(source, R.id.tv_verification_code, "field 'mVerificationCode'");
        target.mVerificationCode = (ClearEditText) finder.castView(view, R.id.tv_verification_code, "field 'mVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtVerificationCode'");
        target.mBtVerificationCode = (Button) finder.castView(view, R.id.btn_verification_code, "field 'mBtVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_saveData, "field 'mBtSaveData'");
        target.mBtSaveData = (Button) finder.castView(view, R.id.btn_saveData, "field 'mBtSaveData'");
    }

    /**
     * Must stay in step with inject: any field added there needs clearing here too.
     */
    @Override public void reset(T target) {
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mVerificationCode = null;
        target.mBtVerificationCode = null;
        target.mBtSaveData = null;
    }
}
