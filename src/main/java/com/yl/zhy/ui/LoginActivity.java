/*
 * Logs the user in and loads their columns before entering the app. login() validates the fields
 * and sends them; mLoginHandler stores the user and token in AppContext and chains getColumn for
 * the stored region; mColumnHandler passes any columns to ColumnHandler and always ends in
 * enterApp. The wait dialog opened in login() stays up across both requests and only closes on a
 * login failure or in enterApp. account and pwd are kept in fields because the handler passes them
 * to parseUserJson.
 */
package com.yl.zhy.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.bean.User;
import com.yl.zhy.util.ColumnHandler;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

/**
 * 登录界面: phone and password, signin, the user's columns, then MainActivity (or the region
 * setting when the user follows no region yet). Links to register and to the password reset.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private EditText mEtPwd;

    /**
     * Filled by login() and read by mLoginHandler when the answer arrives.
     */
    private String account;
    private String pwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.login;
    }

    @Override
    protected void initWidget() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(v);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTransitionsUtils.jumpRegisterView(mContext);
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ResetPwdActivity.class));
            }
        });
    }

    private void login(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the clicked button's window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Both values are trimmed, so input of spaces alone counts as empty.
        account = mEtPhone.getText().toString().trim();
        pwd = mEtPwd.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(this, getString(R.string.msg_login_phone_null));
        } else if (StringUtils.isEmpty(pwd)) {
            UIHelper.showToast(this, getString(R.string.msg_login_pwd_null));
        } else {
            showWaitDialog("正在登录...");
            OKHttpApi.login(account, pwd, mLoginHandler);
        }
    }

    private final OKHttp mLoginHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // On success the wait dialog stays open through the column request; enterApp closes
            // it.
            if (0 == resultCode) {
                Map userMap = (Map) map.get("data");
                String token = (String) userMap.get("token");
                User user = JsonUtils.getInstance().parseUserJson(userMap, account, pwd);
                AppContext.getInstance().saveUserInfo(user, token);
                String regionId = AppContext.getInstance().getUserRegionId();
                // A null or empty region id is sent as "", so the request goes out even before a
                // region is chosen.
                OKHttpApi.getColumn(StringUtils.isEmpty(regionId) ? "" : regionId, mColumnHandler);
            } else {
                hideWaitDialog();
                // Only LOGIN_ERROR_CODE gets the wrong-account-or-password text; any other code
                // shows the general failure.
                UIHelper.showToast(mContext, HttpResultCode.LOGIN_ERROR_CODE == resultCode ? "用户名或者密码错误!" : "登录失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "网络出错,登录失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "登录失败!");
        }
    };

    /**
     * The user is logged in whatever this answers; a failed column request leaves the cached
     * columns.
     */
    private final OKHttp mColumnHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0 == resultCode) {
                List<Column> ret = JsonUtils.getInstance().getColumnList(map);
                if (ret != null) {
                    ListEntity<Column> column = new ListEntity<>();
                    column.setList(ret);
                    // Columns are handed over only on code 0 with a parsed list; otherwise nothing
                    // is passed on.
                    new ColumnHandler(LoginActivity.this).sendMessage(1, column);
                }
            }
            // All three callbacks end in enterApp, so a logged-in user enters the app even when
            // the columns can't be loaded.
            enterApp();
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            enterApp();
        }

        @Override
        public void httpParseException(String msg) {
            enterApp();
        }
    };

    private void enterApp() {
        hideWaitDialog();
        // With a followed region the user goes to MainActivity; otherwise to the user page with
        // "hide" and true.
        if (UIHelper.isFavRegion()) {
            Intent intent = new Intent(this, MainActivity.class);
            // Opened again from the "me" tab, the running MainActivity comes back instead of a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            PageTransitionsUtils.jumpUserManagerView(this, "hide", true);
        }
        // The login page closes in both branches, so Back from the next screen does not return to
        // it.
        finish();
    }
}
