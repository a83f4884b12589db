/*
 * Collects a feedback text and a mobile number and submits them to the server. Tapping the button
 * runs saveData, which rejects empty content, checks the number against REGEX_MOBILE and then
 * calls OKHttpApi.userFeedBack with mHandler. The wait dialog that saveData shows is hidden again
 * either on a bad number or in each of mHandler's three callbacks. A text watcher keeps mTvClear
 * showing 120 minus the typed length.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.SimpleTextWatcher;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.Map;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity {

    /**
     * Used only by the counter. Nothing in this class stops typing past it, so 125 characters show
     * -5.
     */
    private static final int MAX_TEXT_LENGTH = 120;

    @InjectView(R.id.et_content)
    EditText mEtInput;

    @InjectView(R.id.tv_clear)
    TextView mTvClear;

    @InjectView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Eleven digits in all: a three-digit prefix of 13x, 14x, 15x except 154, 17x, 180 or 185 to
     * 189, then eight more digits. "13812345678" matches, while "15412345678" and "18112345678" do
     * not.
     */
    private String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"; // 验证手机号码的正则表达式

    @InjectView(R.id.btn_saveData)
    Button mBtnSaveData;

    private OKHttp mHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {

            hideWaitDialog();
            // Only a result code of 0 counts as success. Both fields are cleared only then, so a
            // failed submit keeps the text for another try.
            if (0.0 == resultCode) {
                UIHelper.showToast(mContext, "提交反馈意见成功!");
                mEtInput.setText("");
                mEtPhone.setText("");
            } else {
                UIHelper.showToast(mContext, "提交反馈意见失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // Transport failures and parse failures show the same message as a non-zero result
            // code.
            hideWaitDialog();
            UIHelper.showToast(mContext, "提交反馈意见失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "提交反馈意见失败!");
        }
    };

    @Override
    public void initData() {

    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_user_feedback;
    }

    @Override
    public void initWidget() {

        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounted from the whole text on every change; for example, 20 typed characters
                // show 100.
                mTvClear.setText(MAX_TEXT_LENGTH - s.length() + "");
            }
        });

        mBtnSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

    }

    private void saveData() {
        String content = mEtInput.getText().toString();
        if (StringUtils.isEmpty(content)) {
            UIHelper.showToast(this, "意见内容不能为空!");
        } else {
            String phone = mEtPhone.getText().toString();
            // The dialog is shown before the phone check, so the invalid-number branch has to hide
            // it again.
            showWaitDialog("正在提交数据中......");
            // Pattern.matches requires the whole string to match, so an empty number or any extra
            // character fails; this makes the phone number required.
            if (!Pattern.matches(REGEX_MOBILE, phone)) {
                hideWaitDialog();
                UIHelper.showToast(this, "请输入正确的手机号!");
            } else {
                OKHttpApi.userFeedBack(content, phone, mHandler);
            }
        }
    }

}
