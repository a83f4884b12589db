package com.yl.zhy.behavior;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.widget.BottomDialog;

/**
 * The bar a detail screen puts at its bottom: a box that opens the comment dialog (text, send,
 * cancel), like, the comment count and share. It sends nothing itself; the screen sets a listener
 * for each part and sends the requests.
 */
public class CommentBar {

    private View mRootView;
    private View mToolView;
    private TextView mFavView;
    private TextView mCommentNumView;
    private TextView mShareView;

    private BottomDialog mCommentDialog;
    private EditText mCommentEdit;
    private TextView mSendView;
    private TextView mCancelView;

    private CommentBar() {
    }

    /**
     * Adds the bar to parent and builds its comment dialog.
     */
    public static CommentBar delegation(Context context, ViewGroup parent) {
        final CommentBar bar = new CommentBar();
        bar.mRootView = LayoutInflater.from(context).inflate(R.layout.layout_comment_bar, parent, false);
        parent.addView(bar.mRootView);
        bar.mToolView = bar.mRootView.findViewById(R.id.ll_comment_tool);
        bar.mFavView = (TextView) bar.mRootView.findViewById(R.id.tv_comment_fav);
        bar.mCommentNumView = (TextView) bar.mRootView.findViewById(R.id.tv_comment_num);
        bar.mShareView = (TextView) bar.mRootView.findViewById(R.id.tv_comment_share);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        bar.mCommentEdit = (EditText) dialogView.findViewById(R.id.et_comment);
        bar.mSendView = (TextView) dialogView.findViewById(R.id.tv_comment_send);
        bar.mCancelView = (TextView) dialogView.findViewById(R.id.tv_comment_cancel);
        bar.mCommentDialog = new BottomDialog(context, dialogView);

        bar.mRootView.findViewById(R.id.tv_comment_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar.mCommentDialog.show();
            }
        });
        return bar;
    }

    public void setFavListener(View.OnClickListener listener) {
        mFavView.setOnClickListener(listener);
    }

    /**
     * The dialog's send button.
     */
    public void setCommentListener(View.OnClickListener listener) {
        mSendView.setOnClickListener(listener);
    }

    /**
     * The dialog's cancel button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
    }

    /**
     * The comment count (the way to the comment list).
     */
    public void setCommentViewListener(View.OnClickListener listener) {
        mCommentNumView.setOnClickListener(listener);
    }

    public void setShareListener(View.OnClickListener listener) {
        mShareView.setOnClickListener(listener);
    }

    public void setCommentNum(String num) {
        mCommentNumView.setText(mRootView.getContext().getString(R.string.comment_bar_count, num));
    }

    public String getCommentText() {
        return mCommentEdit.getText().toString();
    }

    public void hideCommentDialog() {
        if (mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
    }

    /**
     * Shows the item as liked.
     */
    public void showLiked() {
        mFavView.setText(R.string.comment_bar_liked);
        mFavView.setTextColor(mRootView.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Leaves only the comment box (like, count and share hidden).
     */
    public void hideTool() {
        mToolView.setVisibility(View.GONE);
    }
}
