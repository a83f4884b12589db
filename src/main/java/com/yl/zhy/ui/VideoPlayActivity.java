/*
 * Video screen for one Item: the base player plays the Item's video path, and a WebView shows its
 * HTML contents. initBundle reads the Item from the intent, sets mPlayUrl and wires the
 * CommentBar. baseInitData then renders the contents. The comment-bar buttons send like and
 * comment requests through OKHttpApi. Each response goes to one of two OKHttp handler fields,
 * which hide the comment dialog and then toast the outcome. Opening the comment list and sharing
 * both use the same Item.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Item;
import com.yl.zhy.behavior.CommentBar;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.ShareDialog;

import java.util.Map;

public class VideoPlayActivity extends BasePlayActivity {

    @InjectView(R.id.webView)
    WebView mWebView;
    @InjectView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    private Item item;
    private ShareDialog shareDialog = null;
    private CommentBar mDelegation;

    @Override
    protected void initBundle() {
        super.initBundle();
        // The Item is dereferenced right away, so a missing INTENT_ENTITY extra stops the screen
        // here. initCommentView also reads the Item's id and comment count, so it has to run after
        // this assignment.
        item = (Item) getIntent().getSerializableExtra("INTENT_ENTITY");
        mPlayUrl = item.getVideopath();
        initCommentView();
    }

    @Override
    public void baseInitData() {
        if (item != null) {
            UIHelper.initWebView(mWebView);
            // The contents are wrapped by UIHelper and loaded with an empty base URL, so resources
            // in the HTML should use absolute URLs.
            String htmlContent = UIHelper.setupWebContent(this, item.getContents());
            mWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_play;
    }

    /**
     * Attaches the CommentBar to relativeLayout and gives it five listeners: like, send comment,
     * cancel, open comment list and share. It also sets the shown comment count from the Item.
     */
    private void initCommentView() {
        mDelegation = CommentBar.delegation(this, relativeLayout);
        mDelegation.setFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes are keyed only by the Item id. mFavCommentHandler decides whether the bar
                // switches to the liked state.
                String id = String.valueOf(item.getId());
                OKHttpApi.getThumbsUp(id, mFavCommentHandler);
            }
        });
        mDelegation.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = mDelegation.getCommentText();
                // Blank text sends nothing and leaves the dialog open. Only non-empty text reaches
                // submitItemComment.
                if (!StringUtils.isEmpty(commentStr)) {
                    String id = String.valueOf(item.getId());
                    OKHttpApi.submitItemComment(id, commentStr, mSaveCommentHandler);
                }
            }
        });

        mDelegation.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegation.hideCommentDialog();
            }
        });
        mDelegation.setCommentViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list screen gets the whole Item under the same INTENT_ENTITY key
                // this activity reads.
                Intent intent = new Intent(mContext, ReleaseCommentActivity.class);
                intent.putExtra("INTENT_ENTITY", item);
                startActivity(intent);
            }
        });
        mDelegation.setCommentNum(item.getCommentsnum());
        mDelegation.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    private void showShare() {
        // The dialog is built once and reused, so its share content stays what it was on the first
        // tap. The image is the first entry of imglists; without one (or without a list) the share
        // shows the logo.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.layout.dialog_share);
            shareDialog.setShareContent(item.getId() + "", item.getTitle(),
                    item.getImglists() == null || item.getImglists().isEmpty() ? null : item.getImglists().get(0));
        }
        shareDialog.show();
    }

    /**
     * A resultCode of 0.0 counts as success: the bar switches to liked. Any other code shows the
     * already-liked toast. Network failure and unparsable responses give the same plain failure
     * toast. Every path hides the comment dialog first.
     */
    private OKHttp mFavCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map resultMap) {
            mDelegation.hideCommentDialog();
            if (resultCode == 0.0) {
                UIHelper.showToast(mContext, "点赞成功!");
                mDelegation.showLiked();
            } else {
                UIHelper.showToast(mContext, "点赞失败,您已经赞过了!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "点赞失败!");
        }

        @Override
        public void httpParseException(String responseStr) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "点赞失败!");
        }
    };

    /**
     * Comment responses work the same way, but a 0.0 result only reports that the comment is
     * awaiting review. The comment count shown is not changed.
     */
    private OKHttp mSaveCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map resultMap) {
            mDelegation.hideCommentDialog();
            if (resultCode == 0.0) {
                UIHelper.showToast(mContext, "评论成功，内容待审核!");
            } else {
                UIHelper.showToast(mContext, "发布评论失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "发布评论失败!");
        }

        @Override
        public void httpParseException(String responseStr) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "发布评论失败!");
        }
    };
}
