/*
 * Wraps a BottomDialog built from an inflated layout (dialog_share unless a layout id is given).
 * The five share rows go through one listener that passes the id, name and image URL stored by
 * setShareContent to ShareUtils, then closes the dialog. The collect, like and report views are
 * looked up so callers can set icons, a count and click listeners. destroy drops the dialog and
 * the next show() builds fresh views, so icons and operation listeners set earlier must be set
 * again.
 */
package com.yl.zhy.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.util.ShareUtils;

/**
 * 分享弹窗
 *
 */

public class ShareDialog {

    private Activity mActivity;
    private BottomDialog mDialog;

    /**
     * Share fields are read only when a row is clicked, so they can be set at any time before
     * that; until then they are null.
     */
    private String mId;
    private String mName;
    private String mImageUrl;

    /**
     * 收藏
     */
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;

    /**
     * 点赞
     */
    private ImageView mIvLike;
    private TextView mTvLikeCount;
    private LinearLayout mLlLike;

    /**
     * 举报
     */
    private LinearLayout mLlReport;

    /** 自定义分享dialog布局 */
    @LayoutRes
    private int mLayoutId = R.layout.dialog_share;

    /**
     * One listener serves every share row, switching on the clicked view id. Any click, even an
     * unmatched id, closes the dialog.
     */
    private View.OnClickListener mShareViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_share_wechat_moments:
                    ShareUtils.getInstance().shareWechatMoments(mActivity, mId, mName, mImageUrl);
                    break;
                case R.id.ll_share_wechat:
                    ShareUtils.getInstance().shareWechat(mActivity, mId, mName, mImageUrl);
                    break;
                case R.id.ll_share_qq:
                    ShareUtils.getInstance().shareQQ(mActivity, mId, mName, mImageUrl);
                    break;
                case R.id.ll_share_qzone:
                    ShareUtils.getInstance().shareQzone(mActivity, mId, mName, mImageUrl);
                    break;
                case R.id.ll_share_wechat_favorite:
                    ShareUtils.getInstance().shareWechatFavorite(mActivity, mId, mName, mImageUrl);
                    break;
                default:
                    break;
            }
            dismiss();
        }
    };

    /**
     * 初始化
     *
     * @param context
     */
    public ShareDialog(Activity context) {
        mActivity = context;
        // The dialog is built at construction so the collect and like views exist before any
        // setter is called.
        createDialog();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public ShareDialog(Activity context, @LayoutRes int layoutId) {
        mActivity = context;
        // The layout must contain all five share row ids and tv_cancel, because createDialog sets
        // listeners on them without a null check.
        mLayoutId = layoutId;
        createDialog();
    }

    /**
     * 设置分享数据
     * @param id
     * @param name
     * @param imageUrl
     */
    public void setShareContent(String id, String name, String imageUrl) {
        mId = id;
        mName = name;
        mImageUrl = imageUrl;
    }

    /**
     * 展示分享弹窗
     */
    public void show() {
        if (mDialog == null) {
            createDialog();
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭分享弹窗
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        dismiss();
        // Clearing the dialog makes the next show() inflate a new view tree and dialog.
        mDialog = null;
        mId = null;
        mName = null;
        mImageUrl = null;
    }

    private void createDialog() {
        View view = View.inflate(mActivity, mLayoutId, null);

        $(view, R.id.ll_share_qq).setOnClickListener(mShareViewListener);
        $(view, R.id.ll_share_qzone).setOnClickListener(mShareViewListener);
        $(view, R.id.ll_share_wechat).setOnClickListener(mShareViewListener);
        $(view, R.id.ll_share_wechat_moments).setOnClickListener(mShareViewListener);
        $(view, R.id.ll_share_wechat_favorite).setOnClickListener(mShareViewListener);
        $(view, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These views are optional in the layout. A missing id leaves the field null, which the
        // setters below check for.
        mIvCollect = $(view, R.id.iv_collect);
        mLlCollect = $(view, R.id.ll_collect);

        mIvLike = $(view, R.id.iv_like);
        mTvLikeCount = $(view, R.id.tv_like_count);
        mLlLike = $(view, R.id.ll_like);

        mLlReport = $(view, R.id.ll_report);

        mDialog = new BottomDialog(mActivity, view);
    }

    /**
     * 设置收藏图标
     * @param iconId
     */
    public void setCollectIcon(@DrawableRes int iconId) {
        if (mIvCollect != null) {
            mIvCollect.setImageResource(iconId);
        }
    }

    /**
     * 设置点赞图标和数量
     * @param iconId
     * @param count
     */
    public void setLikeIconAndCount(@DrawableRes int iconId, String count) {
        if (mIvLike != null) {
            mIvLike.setImageResource(iconId);
        }
        if (mTvLikeCount != null) {
            mTvLikeCount.setText(count);
        }
    }

    public void setOperationListener(View.OnClickListener collectListener, View.OnClickListener likeListener,
                                     View.OnClickListener reportListener) {
        if (mLlCollect != null) {
            mLlCollect.setOnClickListener(collectListener);
        }
        if (mLlLike != null) {
            mLlLike.setOnClickListener(likeListener);
        }
        if (mLlReport != null) {
            mLlReport.setOnClickListener(reportListener);
        }
    }

    /**
     * Unchecked cast to the type the caller assigns to. A view of another type fails with
     * ClassCastException at that assignment.
     */
    protected <T extends View> T $(View layoutView, @IdRes int id) {
        return (T) layoutView.findViewById(id);
    }

    public ImageView getIvCollect() {
        return mIvCollect;
    }

    public ImageView getIvLike() {
        return mIvLike;
    }

    public TextView getTvLikeCount() {
        return mTvLikeCount;
    }
}
