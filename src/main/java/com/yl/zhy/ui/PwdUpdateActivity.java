/*
 * Password change screen: the save button runs updatePwd, which hides the keyboard, validates the
 * four inputs and posts them through OKHttpApi.changePwd. mHandler receives the outcome. On a zero
 * result code the confirmed password is stored in AppContext and the user is logged out, so they
 * must sign in again.
 */
package com.yl.zhy.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.InjectView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.User;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.ClearEditText;

import java.util.Map;

public class PwdUpdateActivity extends BaseActivity {
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.et_oldPwd)
    ClearEditText mEtOldPwd;
    @InjectView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @InjectView(R.id.et_surePwd)
    ClearEditText mEtSurePwd;
    @InjectView(R.id.btn_saveData)
    Button mBtSaveData;

    private InputMethodManager imm;
    private User loginUser;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.user_pwd_update;
    }

    /**
     * imm is assigned here and used by updatePwd, so the button's handler depends on this having
     * run.
     */
    @Override
    public void initWidget() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mBtSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd(v);
            }
        });
    }

    /**
     * Rereads the confirm field instead of receiving the value from updatePwd; it matched the new
     * password at validation time.
     */
    private void userChangePwdSuccess() {
        // 用户重新登录
        String sureNewPwdStr = mEtSurePwd.getText().toString().trim();
        AppContext.getInstance().savePwd(sureNewPwdStr);
        UIHelper.userLogoutSystem(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pwd_update;
    }

    /**
     * Checks run in order and stop at the first failure: phone, old password, new password length
     * of 6 to 20 after trimming, then equality with the confirmation. For example, a
     * five-character new password is rejected before the match check. Phone and old password are
     * sent untrimmed.
     */
    private void updatePwd(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // 获取新密码
        String newPwdStr = mEtPwd.getText().toString().trim();
        String sureNewPwdStr = mEtSurePwd.getText().toString().trim();
        String phoneNum = mEtPhone.getText().toString();
        String oldPwd = mEtOldPwd.getText().toString();

        if (StringUtils.isEmpty(phoneNum)) {
            UIHelper.showToast(this, "手机号码不能为空!");
        } else if (StringUtils.isEmpty(oldPwd)) {
            UIHelper.showToast(this, "旧密码不能为空!");
        } else if (newPwdStr.length() < 6 || newPwdStr.length() > 20) {
            UIHelper.showToast(this, "密码(6-20英文或数字)");
        } else if (!newPwdStr.equals(sureNewPwdStr)) {
            UIHelper.showToast(this, "两次密码输入不一致");
        } else {
            showWaitDialog("正在提交数据.....");
            OKHttpApi.changePwd(newPwdStr, oldPwd, phoneNum, mHandler);
        }
    }

    private final com.yl.zhy.api.OKHttp mHandler = new OKHttp() {
        // Only result code 0 counts as success. Each of the three callbacks closes the wait dialog
        // opened in updatePwd.
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0 == resultCode) {
                UIHelper.showToast(mContext, "修改用户密码成功!");
                userChangePwdSuccess();
            } else {
                UIHelper.showToast(mContext, "修改用户密码失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            // Uses the app-wide toast and appends the raw response text.
            AppContext.showToast("网络出错" + responseStr);
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "修改用户密码失败!");
        }
    };
}
