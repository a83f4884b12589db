/*
 * Activity that only hands its layout and the my_message title string to BaseActivity through two
 * overrides.
 */
package com.yl.zhy.ui;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;

public class MyMessageActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_my_message;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.my_message;
    }
}
