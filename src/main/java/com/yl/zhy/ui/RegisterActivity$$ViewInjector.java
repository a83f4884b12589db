/*
 * Binds the four registration views into a RegisterActivity. inject looks each view up by its
 * layout id, casts it to the field's declared type and assigns it, and reset sets the same four
 * fields back to null. The quoted field name passed with each lookup identifies which field failed
 * when a view is missing or has the wrong type.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.widget.ClearEditText;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_verification_code, "field 'mVerificationCode'");
        target.mVerificationCode = (ClearEditText) finder.castView(view, R.id.tv_verification_code, "field 'mVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtVerificationCode'");
        target.mBtVerificationCode = (Button) finder.castView(view, R.id.btn_verification_code, "field 'mBtVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'mBtRegister'");
        target.mBtRegister = (Button) finder.castView(view, R.id.btn_register, "field 'mBtRegister'");
    }

    /**
     * Clears exactly the fields inject set, so the activity keeps no view references after reset.
     */
    @Override public void reset(T target) {
        target.mEtPhone = null;
        target.mVerificationCode = null;
        target.mBtVerificationCode = null;
        target.mBtRegister = null;
    }
}
