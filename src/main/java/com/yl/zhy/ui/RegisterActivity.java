/*
 * Drives phone-number registration. The code button checks the number, disables itself, starts a
 * 60-second countdown and requests an SMS code; the register button checks both fields, shows a
 * wait dialog and submits them. Each request answers through its own OKHttp callback, which maps
 * the numeric result code to a toast. The timer field is shared: startCountDown sets it before the
 * SMS request is sent, the SMS callback cancels it on any failure, and onDestroy cancels it when
 * the screen goes away.
 */
package com.yl.zhy.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.ClearEditText;

import java.util.Map;

/**
 * <p>文件描述：注册页面<p>
 */

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.tv_verification_code)
    ClearEditText mVerificationCode;
    @InjectView(R.id.btn_verification_code)
    Button mBtVerificationCode;
    @InjectView(R.id.btn_register)
    Button mBtRegister;

    private CountDownTimer timer;
    private InputMethodManager imm;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.register;
    }

    @Override
    public void initWidget() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mBtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                register();
            }
        });

        mBtVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(),  0);
                getVerificationCode();
            }
        });

    }

    /**
     * A number must be non-empty and exactly 11 characters long; for example, a 10-character entry
     * only shows a toast and sends nothing. The button is disabled before the request, so it
     * cannot be pressed again until autoCodeFinish re-enables it.
     */
    private void getVerificationCode() {
        String phone = mEtPhone.getText().toString();
        if (!StringUtils.isEmpty(phone)) {
            if(phone.length() == 11) {
                mBtVerificationCode.setEnabled(false);
                startCountDown();
                OKHttpApi.getSMSCode(phone, "register", mGetSMSCodeHandler);
            } else {
                UIHelper.showToast(this,"输入的手机号码不正确!");
            }
        } else {
            UIHelper.showToast(this,"手机号码不能为空!");
        }
    }

    /**
     * Checks the phone first, then the code, and toasts the first empty one; the number's length
     * is not checked here. Every branch of mHandler closes the wait dialog opened below.
     */
    private void register() {
        String account = mEtPhone.getText().toString();
        String code = mVerificationCode.getText().toString();

        if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(this, getString(R.string.msg_login_phone_null));
        } else if (StringUtils.isEmpty(code)) {
            UIHelper.showToast(this, getString(R.string.msg_login_code_null));
        } else {
            showWaitDialog("正在提交数据中...");
            OKHttpApi.register(account, code, mHandler);
        }
    }

    /**
     * 0 == resultCode unboxes the Double, so a result of 0.0 counts as success, and the screen
     * then closes through onBackPressed followed by finish.
     */
    private final OKHttp mHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0 == resultCode) {
                UIHelper.showToast(mContext, "注册成功!");
                onBackPressed();
                finish();
            } else if (HttpResultCode.USER_REPEAT_CODE == resultCode) {
                UIHelper.showToast(mContext, "手机号已被注册!");
            } else if (HttpResultCode.AUTH_ERROR_CODE == resultCode) {
                UIHelper.showToast(mContext, "验证码错误!");
            } else if (HttpResultCode.PARAMS_ERROR_CODE == resultCode) {
                UIHelper.showToast(mContext, "参数错误!");
            } else {
                UIHelper.showToast(mContext, "注册失败,请检查填写的数据!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "注册失败,请检查填写的数据!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "注册失败,请检查填写的数据!");
        }
    };


    /**
     * A 0 result keeps the countdown running, so the button stays disabled until the timer
     * expires; every other outcome cancels the timer and restores the button at once.
     */
    private final OKHttp mGetSMSCodeHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0 == resultCode) {
                UIHelper.showToast(mContext ,"短信验证码获取成功!");
            } else if (HttpResultCode.USER_REPEAT_CODE == resultCode) {
                UIHelper.showToast(mContext, "手机号已被注册!");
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
     * Ticks once a second for 60 seconds and writes the whole seconds left onto the button; for
     * example, 42500 ms left shows 42. When the timer ends, onFinish restores the button.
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
     * Undoes getVerificationCode and onTick: re-enables the button and puts back its default
     * label.
     */
    private void autoCodeFinish() {
        mBtVerificationCode.setEnabled(true);
        mBtVerificationCode.setText(R.string.authCode);
    }
}
