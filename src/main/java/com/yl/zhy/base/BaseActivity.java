/*
 * Registers the activity with AppManager on create and hands it back on destroy. onCreate builds
 * the layout, optionally wrapping it in a shared toolbar, injects views, and then runs the init
 * hooks. The DialogControl methods share one lazily created ProgressDialog, which is shown only
 * while _isVisible is true, between onCreate and onDestroy.
 */
package com.yl.zhy.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yl.zhy.AppManager;
import com.yl.zhy.R;
import com.yl.zhy.dialog.DialogControl;

/**
 * Screen base: the layout of getContentView() (under a Toolbar action bar when hasActionBar()),
 * views injected, then initBundle, initWindow, initWidget and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogControl {
    protected Context mContext;
    protected Activity mActivity;
    /**
     * True from onCreate until onDestroy; showWaitDialog checks it so no dialog is shown for a
     * destroyed activity.
     */
    protected boolean _isVisible;
    /**
     * A single dialog reused by every showWaitDialog call; only its message changes between calls.
     */
    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mActivity = this;
        _isVisible = true;
        if (hasActionBar()) {
            setContentView(R.layout.activity_base_toolbar);
            // The subclass layout is attached inside base_content, so its root becomes a child of
            // that container in the toolbar layout.
            getLayoutInflater().inflate(getContentView(), (ViewGroup) findViewById(R.id.base_content), true);
            setSupportActionBar((Toolbar) findViewById(R.id.base_toolbar));
            ActionBar actionBar = getSupportActionBar();
            // Not null here, since the toolbar was just set as the action bar; the toolbar layout
            // must contain base_toolbar.
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
            if (getActionBarTitle() != 0) {
                actionBar.setTitle(getActionBarTitle());
            }
        } else {
            // Without the action bar the subclass layout is the whole content view, and any bar
            // must come from that layout.
            setContentView(getContentView());
        }
        // Subclasses use their injected views from initBundle on.
        ButterKnife.inject(this);
        initBundle();
        initWindow();
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        _isVisible = false;
        // The dialog is dismissed before super.onDestroy, so it is not left showing after the
        // activity is torn down.
        hideWaitDialog();
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item is the up arrow enabled by hasBackButton, and it acts exactly like the
            // back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getContentView();

    protected void initBundle() {
    }

    protected void initWindow() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    /**
     * A string resource id; 0 leaves the title as it is.
     */
    protected int getActionBarTitle() {
        return 0;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected boolean hasActionBar() {
        return true;
    }

    public void setActionBarTitle(String title) {
        // The action bar can be null when hasActionBar() returns false, so the title is then not
        // set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.base_loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String text) {
        // Returns null once onDestroy has run, so callers must allow a null dialog.
        if (!_isVisible) {
            return null;
        }
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
        }
        // The message is set on every call, so a reused dialog shows the latest text, for example
        // base_loading and then a caller's own string.
        mWaitDialog.setMessage(text);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
