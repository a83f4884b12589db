/*
 * Subclasses give the layout id and the two init steps. onCreate runs them only after
 * setContentView, so views looked up in initView exist, and initData can use them. $ returns a
 * found view cast to the type it is assigned to.
 */
package com.yl.mcrsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 监控模块页面基类: sets the layout, then initView and initData.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // The cast is unchecked: a wrong type fails with ClassCastException at the caller's
        // assignment, and a missing id gives null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
