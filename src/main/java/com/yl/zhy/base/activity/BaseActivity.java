/*
 * Base activity that wraps a subclass layout in a shared title bar, drives setup through abstract
 * hooks, and offers helpers for a progress dialog, toasts and navigation. onCreate builds the
 * frame, puts the subclass layout into fl_content, binds views, then calls initMVP, initView and
 * initData in that order, so the last two can rely on bound views. An optional presenter gets this
 * activity as its context and is destroyed with it. The activity is registered with AppManager on
 * create and handed back to it on destroy.
 */
package com.yl.zhy.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yl.zhy.AppManager;
import com.yl.zhy.R;
import com.yl.zhy.base.mvp.APresenter;
import com.yl.zhy.util.DisplayUtils;
import com.yl.zhy.util.T;

public abstract class BaseActivity<P extends APresenter> extends AppCompatActivity {
    /**
     * Created lazily by showDialog and reused for every later message.
     */
    protected ProgressDialog mDialog;
    protected Activity mContext;
    protected P mPresenter;
    @InjectView(R.id.base_iv_back)
    ImageView mIvBack;
    @InjectView(R.id.base_iv_left)
    ImageView mIvLeft;
    @InjectView(R.id.base_iv_right)
    ImageView mIvRight;
    @InjectView(R.id.base_tv_title)
    TextView mTvTitle;
    @InjectView(R.id.base_tv_left)
    TextView mTvLeft;
    @InjectView(R.id.base_tv_right)
    TextView mTvRight;
    @InjectView(R.id.base_ll_center)
    LinearLayout mLlCenter;
    @InjectView(R.id.base_rl_title)
    RelativeLayout mRlTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is opt-in: isFullScreen returns false unless overridden, and the flag is set
        // before any content is attached.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_base);
        AppManager.getAppManager().addActivity(this);

        // The subclass layout is inflated without a parent and appended to fl_content; inject must
        // come after this, because it also binds views that live in that layout.
        View view = View.inflate(this, getLayoutId(), null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_content);
        frameLayout.addView(view);
        ButterKnife.inject(this);
        mContext = this;

        // A subclass that uses a presenter assigns mPresenter in initMVP; a null presenter is
        // allowed and simply gets no context.
        initMVP();
        if (mPresenter != null)
            mPresenter.mContext = this;

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title width is reset on every resume to half the screen, e.g. a 1080-pixel-wide
        // screen gives 540.
        ViewGroup.LayoutParams params = mTvTitle.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(this) / 2;
        mTvTitle.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void isShowToolbar(boolean flag) {
        if (flag) {
            mRlTitle.setVisibility(View.VISIBLE);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
    }

    protected void isShowBack(boolean flag) {
        if (flag) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text title and hides the custom centre container; setCustomView does the opposite,
     * so only the mode set last is visible.
     */
    protected void setTitle(String title) {
        setTitleVisibility(View.VISIBLE, View.GONE);
        mTvTitle.setText(title);
    }

    protected void setCustomView(View view) {
        setTitleVisibility(View.GONE, View.VISIBLE);
        // Each call appends another child; custom views added earlier stay in the container.
        mLlCenter.addView(view);
    }

    protected void setImageLeft(int resId) {
        // The image and text slots on each side are exclusive: setting one hides the other.
        setLeftVisibility(View.VISIBLE, View.GONE);
        mIvLeft.setImageResource(resId);
    }

    protected void setTextLeft(String left) {
        setLeftVisibility(View.GONE, View.VISIBLE);
        mTvLeft.setText(left);
    }

    protected void setImageRight(int resId) {
        setRightVisibility(View.VISIBLE, View.GONE);
        mIvRight.setImageResource(resId);
    }

    protected void setTextRight(String right) {
        setRightVisibility(View.GONE, View.VISIBLE);
        mTvRight.setText(right);
    }

    protected void setBannerVisibility(int visibility) {
        mRlTitle.setVisibility(visibility);
    }

    private void setTitleVisibility(int visibilityTitle, int visibilityCustom) {
        mTvTitle.setVisibility(visibilityTitle);
        mLlCenter.setVisibility(visibilityCustom);
    }

    private void setLeftVisibility(int visibilityImage, int visibilityText) {
        mIvLeft.setVisibility(visibilityImage);
        mTvLeft.setVisibility(visibilityText);
    }

    private void setRightVisibility(int visibilityImage, int visibilityText) {
        mIvRight.setVisibility(visibilityImage);
        mTvRight.setVisibility(visibilityText);
    }

    @OnClick(R.id.base_iv_back)
    public void onBack() {
        finish();
    }

    /**
     * These empty handlers are wired by the injector; subclasses override the ones whose slot they
     * use.
     */
    @OnClick(R.id.base_iv_left)
    public void onImageViewLeftClicked() {
    }

    @OnClick(R.id.base_tv_left)
    public void onTextViewLeftClicked() {
    }

    @OnClick(R.id.base_iv_right)
    public void onImageViewRightClicked() {
    }

    @OnClick(R.id.base_tv_right)
    public void onTextViewRightClicked() {
    }


    /**
     * Layout resource inflated into fl_content under the title bar.
     */
    protected abstract int getLayoutId();

    /**
     * Runs before initView; mPresenter is read right after this call.
     */
    protected abstract void initMVP();

    protected abstract void initView();

    protected abstract void initData();


    public void showDialog() {
        showDialog("正在加载...");
    }

    public void showDialog(String msg) {
        // If the dialog is already showing, only its message changes, so repeated calls never
        // stack dialogs.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        // The dialog is dismissed but kept, so the next showDialog reuses it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void toast(String msg) {
        // Null or empty messages are ignored rather than shown as blank toasts.
        if (!TextUtils.isEmpty(msg)) {
            T.showShort(this, msg);
        }
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void gotoActivityAndFinish(Intent intent) {
        // The new activity is started before this one finishes.
        startActivity(intent);
        finish();
    }

    public void finishActivity() {
        finish();
    }
}
