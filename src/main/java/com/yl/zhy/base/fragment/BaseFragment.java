/*
 * Wraps a subclass layout in a shared frame with a title bar. onCreateView inflates the frame,
 * puts the subclass layout from getLayoutId into its content container and binds the views. It
 * then calls initMVP, initView and initData in that order, so initView can rely on bound views and
 * on any presenter initMVP created. The title-bar helpers switch each slot between an image and a
 * text variant by toggling paired views. The dialog, toast and navigation helpers use the activity
 * captured when the view was created.
 */
package com.yl.zhy.base.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yl.zhy.R;
import com.yl.zhy.base.mvp.APresenter;
import com.yl.zhy.util.DisplayUtils;
import com.yl.zhy.util.T;

public abstract class BaseFragment<P extends APresenter> extends Fragment {

    /**
     * Created lazily by showDialog and reused after that; onDestroyView dismisses it and sets it
     * back to null.
     */
    protected ProgressDialog mDialog;
    /**
     * Expected to be assigned by the subclass in initMVP; onCreateView then gives it the activity
     * as its context when it is non-null.
     */
    protected P mPresenter;
    /**
     * Set in onCreateView and null before it, so helpers that use it such as showDialog, toast or
     * finishActivity need the view to have been created.
     */
    protected Activity mActivity;

    protected View mRootView;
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        mActivity = getActivity();
        //加载自己的布局
        View view = View.inflate(mActivity, getLayoutId(), null);
        //获取baseFragment布局中的父布局
        FrameLayout flContent = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        // Index 0 puts the subclass content first among fl_content's children, so it is drawn
        // beneath any other children.
        flContent.addView(view, 0);
        // The content is already a descendant of mRootView by now, so this call binds subclass
        // fields such as mRecyclerView as well as the title-bar fields.
        ButterKnife.inject(this, mRootView);
        ButterKnife.inject(view);

        // initMVP has to run before the check below, otherwise mPresenter is still null and never
        // receives the context.
        initMVP();
        if (mPresenter != null) {
            mPresenter.mContext = mActivity;
        }

        mIvBack.setVisibility(View.GONE);
        //标题宽度设为屏幕宽度的一半
        ViewGroup.LayoutParams params = mTvTitle.getLayoutParams();
        // Example: on a screen 1080 px wide the title gets 540 px; integer division drops the odd
        // pixel of an odd width.
        params.width = DisplayUtils.getScreenWidth(mActivity) / 2;
        mTvTitle.setLayoutParams(params);

        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the dialog makes the next showDialog build a fresh one for the activity captured
        // by the next onCreateView.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * 设置是否显示标题栏
     *
     * @param isShow 是否显示
     */
    protected void isShowToolbar(boolean isShow) {
        // Gives the same result as setBannerVisibility with VISIBLE or GONE; GONE also frees the
        // space the bar took.
        if (isShow) {
            mRlTitle.setVisibility(View.VISIBLE);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置banner是否显示
     *
     * @param visibility View.Visible/View.GONE
     */
    protected void setBannerVisibility(int visibility) {
        mRlTitle.setVisibility(visibility);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setTitle(String title) {
        // Shows the plain text title and hides the custom centre container, so the two never show
        // together through these setters.
        setTitleVisibility(View.VISIBLE, View.GONE);
        mTvTitle.setText(title);
    }

    /**
     * 添加自定义标题
     *
     * @param view 布局view
     */
    protected void setCustomView(View view) {
        setTitleVisibility(View.GONE, View.VISIBLE);
        // Earlier custom views are not removed, so each call adds one more child to mLlCenter.
        mLlCenter.addView(view);
    }

    protected void setImageLeft(int resId) {
        // Each left or right setter shows its own widget and hides its partner, so on each side
        // the last setter called decides whether the image or the text is shown.
        setLeftVisibility(View.VISIBLE, View.GONE);
        mIvLeft.setImageResource(resId);
    }

    protected void setTextLeft(String text) {
        setLeftVisibility(View.GONE, View.VISIBLE);
        mTvLeft.setText(text);
    }

    protected void setImageRight(int resId) {
        setRightVisibility(View.VISIBLE, View.GONE);
        mIvRight.setImageResource(resId);
    }

    protected void setTextRight(String text) {
        setRightVisibility(View.GONE, View.VISIBLE);
        mTvRight.setText(text);
    }

    protected void setTitleVisibility(int titleVisibility, int customVisibility) {
        mTvTitle.setVisibility(titleVisibility);
        mLlCenter.setVisibility(customVisibility);
    }

    protected void setLeftVisibility(int imageVisibility, int textViewVisibility) {
        mIvLeft.setVisibility(imageVisibility);
        mTvLeft.setVisibility(textViewVisibility);
    }

    protected void setRightVisibility(int imageVisibility, int textViewVisibility) {
        mIvRight.setVisibility(imageVisibility);
        mTvRight.setVisibility(textViewVisibility);
    }

    protected void setRightTextVisibility(int imageVisibility, int textViewVisibility) {
        // Toggles the same two views as setRightVisibility.
        mIvRight.setVisibility(imageVisibility);
        mTvRight.setVisibility(textViewVisibility);
    }

    /**
     * 子类布局ID
     **/
    protected abstract int getLayoutId();

    /**
     * P层关联 - 根据情况在子类实现，MVP模式具体使用
     **/
    protected abstract void initMVP();

    /**
     * 初始化控件、添加事件响应等
     **/
    protected abstract void initView();

    /**
     * 初始化数据，发送数据请求等
     **/
    protected abstract void initData();

    /**
     * Click hooks for the four title-bar buttons, wired by the injector; they do nothing here, and
     * subclasses override only the ones they need.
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




    /* -----------以下方法可以在子类直接使用--------------*/

    /**
     * 显示loading窗口
     */
    public void showDialog() {
        showDialog("正在加载...");
    }

    /**
     * 显示loading窗口
     *
     * @param msg 信息
     */
    public void showDialog(String msg) {
        // One dialog is reused, so a second call while it is showing only replaces the message.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 取消loading窗口
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * Toast提示
     *
     * @param msg 信息
     */
    public void toast(String msg) {
        // A null or empty message shows nothing, so callers can pass a message that may be
        // missing.
        if (!TextUtils.isEmpty(msg)) {
            T.showShort(mActivity, msg);
        }
    }

    /**
     * 跳转Activity
     */
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 跳转Activity 并关闭该Activity
     */
    public void gotoActivityAndFinish(Intent intent) {
        startActivity(intent);
        // The new activity is started before this one is finished, so the target activity is
        // launched from a live context.
        mActivity.finish();
    }

    /**
     * 结束该Fragment所属的Activity
     */
    public void finishActivity() {
        mActivity.finish();
    }
}
