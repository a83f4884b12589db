/*
 * Shows the app version and an entry to the feedback screen. initWidget writes the version name
 * with a "V" in front, or leaves the view's text alone when the name is empty. A tap on the
 * feedback text starts FeedbackActivity, while a tap on the function introduction does nothing.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.TDevice;

public class HelpActivity extends BaseActivity {

    @InjectView(R.id.tv_version_number)
    TextView mVersionNumber;

    @InjectView(R.id.tv_function_introduction)
    TextView mFunctionIntroduction;

    @InjectView(R.id.tv_retroaction)
    TextView mRetroction;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_user_help;
    }

    @Override
    public void initWidget() {
        String versionName = TDevice.getVersionName();
        // A version name of "1.2" shows as "V1.2"; an empty name keeps whatever text the view
        // already has.
        if (!StringUtils.isEmpty(versionName)){
            mVersionNumber.setText("V"+versionName);
        }

        mFunctionIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRetroction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserFeedBack();
            }
        });
    }


    @Override
    public void initData() {

    }

    private void onUserFeedBack() {
        // An explicit intent with no extras; FeedbackActivity starts with empty fields.
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }
}
