/*
 * Settings screen whose four rows each route a click to one action: clearing the app cache with a
 * confirmation toast, opening the password change screen, opening help, or logging the user out
 * through UIHelper. Every click goes to the single onClick, which switches on the view id.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.view.View;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

/**
 * 系统设置: clear the cache, change the password, help, log out.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.settings;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_change_pwd).setOnClickListener(this);
        findViewById(R.id.ll_help).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in initWidget reach this listener; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                AppContext.getInstance().clearAppCache();
                UIHelper.showToast(this, "缓存已清除!");
                break;
            case R.id.ll_change_pwd:
                PageTransitionsUtils.jumpPwdUpdateView(this);
                break;
            case R.id.ll_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.btn_logout:
                UIHelper.userLogoutSystem(this);
                break;
            default:
                break;
        }
    }
}
