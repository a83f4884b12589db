/*
 * Resets a forgotten password with an SMS code. The code button disables itself, starts a
 * 60-second countdown and requests a code for the typed number. The save button validates phone,
 * new password and code before submitting all three. On a 0 result, the submit callback saves the
 * new password through AppContext and leaves the screen. The timer field is shared between
 * startCountDown, the SMS callback that cancels it on failure, and onDestroy.
 */
package com.yl.zhy.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.InjectView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.ClearEditText;

import java.util.Map;

public class ResetPwdActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @InjectView(R.id.tv_verification_code)
    ClearEditText mVerificationCode;
    @InjectView(R.id.btn_verification_code)
    Button mBtVerificationCode;
    @InjectView(R.id.btn_saveData)
    Button mBtSaveData;

    private CountDownTimer timer;
    private InputMethodManager imm;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.forget_pwd;
    }

    @Override
    public void initWidget() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mBtSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd(v);
            }
        });
        mBtVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getVerificationCode();
            }
        });
    }

    /**
     * Only emptiness is checked here, so a number of any length starts the countdown and the
     * request; the request type sent is resetpwd.
     */
    private void getVerificationCode() {
        String phone = mEtPhone.getText().toString();
        if (!StringUtils.isEmpty(phone)) {
            mBtVerificationCode.setEnabled(false);
            startCountDown();
            OKHttpApi.getSMSCode(phone, "resetpwd", mGetSMSCodeHandler);
        } else {
            UIHelper.showToast(this,"手机号码不能为空!");
        }
    }

    /**
     * Only the password is trimmed. The checks run in order (phone, password, code, then length),
     * and the first one that fails shows its toast. For example, a 5-character password passes the
     * empty check but fails the 6-to-20 range, so nothing is sent.
     */
    private void resetPwd(View v) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String pwdStr = mEtPwd.getText().toString().trim();
        String account = mEtPhone.getText().toString();
        String code = mVerificationCode.getText().toString();

        if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(this, getString(R.string.msg_login_phone_null));
        } else if (StringUtils.isEmpty(pwdStr)) {
            UIHelper.showToast(this, getString(R.string.msg_login_pwd_null));
        } else if (StringUtils.isEmpty(code)) {
            UIHelper.showToast(this, getString(R.string.msg_login_code_null));
        } else if (pwdStr.length() < 6 || pwdStr.length() > 20) {
            UIHelper.showToast(this, "密码(6-20英文或数字)");
        } else {
            showWaitDialog("正在提交数据中...");
            OKHttpApi.resetUserPwdBySmsCode(account, pwdStr, code, mHandler);
        }
    }

    /**
     * Every branch closes the wait dialog opened in resetPwd. On a 0 result the password is read
     * again from mEtPwd, trimmed and saved before the screen closes through onBackPressed and
     * finish.
     */
    private final OKHttp mHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0 == resultCode) {
                String pwdStr = mEtPwd.getText().toString().trim();
                AppContext.getInstance().savePwd(pwdStr);
                UIHelper.showToast(mContext, "重置密码成功!");
                onBackPressed();
                finish();
            } else {
                UIHelper.showToast(mContext, "重置密码失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "重置密码失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "重置密码失败!");
        }
    };

    /**
     * A 0 result leaves the countdown running. A parameter error or any other failure cancels the
     * timer and re-enables the button immediately.
     */
    private final OKHttp mGetSMSCodeHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0 == resultCode) {
                UIHelper.showToast(mContext ,"短信验证码获取成功!");
            } else if (HttpResultCode.PARAMS_ERROR_CODE == resultCode) {
                UIHelper.showToast(mContext, "参数错误!");
                timer.cancel();
                autoCodeFinish();
            } else {
                UIHelper.showToast(mContext ,"短信验证码获取失败!");
                timer.cancel();
                autoCodeFinish();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            UIHelper.showToast(mContext ,"短信验证码获取失败!");
            timer.cancel();
            autoCodeFinish();
        }

        @Override
        public void httpParseException(String msg) {
            UIHelper.showToast(mContext ,"短信验证码获取失败!");
            timer.cancel();
            autoCodeFinish();
        }
    };

    /**
     * Ticks every second for 60 seconds and shows the whole seconds left; for example, 59999 ms
     * left shows 59. onFinish restores the button the same way a failed request does.
     */
    public void startCountDown() {
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mBtVerificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            public void onFinish() {
                autoCodeFinish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // leaving during the countdown stops it
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Re-enables the button and resets its label to R.string.authCode, ending the countdown state.
     */
    private void autoCodeFinish() {
        mBtVerificationCode.setEnabled(true);
        mBtVerificationCode.setText(R.string.authCode);
    }
}
