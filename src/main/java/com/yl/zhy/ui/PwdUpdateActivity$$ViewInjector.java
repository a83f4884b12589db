/*
 * Binds the five fields of PwdUpdateActivity, four ClearEditText inputs and the save button, to
 * their views by id, and nulls them in reset. Every lookup is required, so the layout must contain
 * each id. The field name string is what the error names if a view is missing or cannot be cast.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.widget.ClearEditText;

public class PwdUpdateActivity$$ViewInjector<T extends PwdUpdateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_oldPwd, "field 'mEtOldPwd'");
        target.mEtOldPwd = (ClearEditText) finder.castView(view, R.id.et_oldPwd, "field 'mEtOldPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
        target.mEtPwd = (ClearEditText) finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_surePwd, "field 'mEtSurePwd'");
        target.mEtSurePwd = (ClearEditText) finder.castView(view, R.id.et_surePwd, "field 'mEtSurePwd'");
        view = (View) finder.findRequiredView(source, R.id.btn_saveData, "field 'mBtSaveData'");
        target.mBtSaveData = (Button) finder.castView(view, R.id.btn_saveData, "field 'mBtSaveData'");
    }

    /**
     * Clears exactly the fields inject set, dropping the activity's references to the views.
     */
    @Override public void reset(T target) {
        target.mEtPhone = null;
        target.mEtOldPwd = null;
        target.mEtPwd = null;
        target.mEtSurePwd = null;
        target.mBtSaveData = null;
    }
}
