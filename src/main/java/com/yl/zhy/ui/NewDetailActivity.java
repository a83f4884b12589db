/*
 * Shows one Item as HTML in a WebView, with an optional bar for liking, commenting and sharing.
 * initBundle reads the Item and the comment-bar flag from the Intent. initWidget then builds the
 * body from the item's type, wraps it in a fixed style header and loads it. When the flag is set,
 * initWidget also wires the bar's listeners. Like and comment clicks send requests whose handlers
 * hide the comment dialog and report the outcome in a toast.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Item;
import com.yl.zhy.behavior.CommentBar;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.BottomDialog;
import com.yl.zhy.widget.ShareDialog;

import java.util.List;
import java.util.Map;

public class NewDetailActivity extends BaseActivity {

    @InjectView(R.id.webView)
    WebView mWebView;

    private String htmlContent;
    /**
     * Item passed in under INTENT_ENTITY. When it is null, initWidget shows the no-data state and
     * creates no listeners, so every listener can read it without a check.
     */
    private Item newDetails;

    protected CommentBar mDelegation;// 点赞收藏
    private BottomDialog mShareDialog = null;
    @InjectView(R.id.ll_comment)
    LinearLayout mLayComment;

    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Read from INTENT_BOOLEAN, which defaults to true when the extra is absent. False skips
     * creating the comment bar.
     */
    private boolean showCommentBar = true;
    /**
     * Created on the first share click and kept for later clicks.
     */
    private ShareDialog shareDialog  = null;
    @Override
    protected void initBundle() {
        super.initBundle();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast to Item, so any other serializable type there throws
            // ClassCastException.
            newDetails = (Item) intent.getSerializableExtra("INTENT_ENTITY");
            if (newDetails != null)
                setActionBarTitle(newDetails.getTitle());
            showCommentBar=intent.getBooleanExtra("INTENT_BOOLEAN", true);
        }
    }

    @Override
    protected int getActionBarTitle() {
        // The title comes from the item in initBundle rather than from a resource here.
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_detail;
    }

    /**
     * Any non-zero code shows the "already liked" toast; an HTTP failure or parse error shows a
     * plain failure toast. The comment dialog is hidden on every path.
     */
    private OKHttp mFavCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode,
                                Map mapData) {
            mDelegation.hideCommentDialog();
            // Only a code of exactly 0 counts as a new like and turns on the bar's liked state.
            if (resultCode.doubleValue() == 0) {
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
        public void httpParseException(String msg) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "点赞失败!");
        }
    };

    /**
     * Typeid "1" uses the stored contents as they are. Typeid "3" builds one centered img per
     * image URL, each preceded by an empty centered paragraph, so two URLs give two
     * paragraph-plus-image pairs in list order. Any other type, or type 3 with a null or empty
     * list, gives an empty string.
     */
    private String buildItemContent() {
        String itemType = newDetails.getTypeid();
        String reStr = "";
        if ("1".equals(itemType)) {
            reStr = newDetails.getContents();
        } else if ("3".equals(itemType)) {
            List<String> images = newDetails.getImglists();
            if (images != null && images.size() != 0) {
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    reStr += "<p style=\"text-align: center;\"></p>";
                    try {
                        String image = images.get(i);
                        reStr += "<center><img src=\"" + image + "\"/></center>";
                    } catch (Exception e) {
                    }
                }
            }
        }
        return reStr;
    }

    @Override
    public void initWidget() {
        // The whole page setup depends on the item; without it, only the NODATA state is shown.
        if (newDetails != null) {
            UIHelper.initWebView(mWebView);
            String content = buildItemContent();
            htmlContent = UIHelper.setupWebContent(this, content);

            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // mDelegation stays null when showCommentBar is false. The handlers that dereference it
            // only run for requests started from its own listeners.
            if (showCommentBar) initCommentView();
            // The inline style stretches each image to full width with auto height, adds a 1rem
            // gap below each, and sets body line height and text colour.
            String HTML_START = "<html><head><style type=\"text/css\"> center{width:100% } img{width:100%;height:auto;margin-bottom:1rem} body{line-height:1.7;color:#585858}</style></head><body>";
            String HTML_END = "</body></html>";
            // The page is loaded from the raw content with an empty base URL, as UTF-8 HTML.
            mWebView.loadDataWithBaseURL("", (HTML_START + content + HTML_END),
                    "text/html", "UTF-8", "");
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    /**
     * Creates the bar inside mLayComment and sets its like, send, cancel, comment-view and share
     * listeners. It also shows the item's comment count. Runs only when the item is present.
     */
    private void initCommentView() {
        mDelegation = CommentBar.delegation(this, mLayComment);
        mDelegation.setFavListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String itemId = String.valueOf(newDetails.getId());
                OKHttpApi.getThumbsUp(itemId, mFavCommentHandler);
            }
        });
        mDelegation
                .setCommentListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String commentStr = mDelegation.getCommentText();
                        // When StringUtils.isEmpty rejects the text, no request is sent and the
                        // dialog stays open.
                        if (!StringUtils.isEmpty(commentStr)) {
                            String itemId = String.valueOf(newDetails.getId());
                            OKHttpApi.submitItemComment(itemId,
                                    commentStr, mSaveCommentHandler);
                        }
                    }
                });
        mDelegation
                .setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDelegation.hideCommentDialog();
                    }
                });
        mDelegation.setCommentViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent= new Intent(mContext, ReleaseCommentActivity.class);
                    // Passes the same item under the same key this activity reads, so the next
                    // screen gets the full entity.
                    intent.putExtra("INTENT_ENTITY",newDetails);
                     startActivity(intent);
            }
        });

        mDelegation.setCommentNum( newDetails.getCommentsnum());
        mDelegation.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }
    /**
     * Code 0 means the comment was accepted and awaits review. Any other code, an HTTP failure or
     * a parse error shows the same failure toast, and each path hides the comment dialog first.
     */
    private OKHttp mSaveCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode,
                                Map mapData) {
            mDelegation.hideCommentDialog();
            if (resultCode.doubleValue() == 0) {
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
        public void httpParseException(String msg) {
            mDelegation.hideCommentDialog();
            UIHelper.showToast(mContext, "发布评论失败!");
        }
    };
    /**
     * The dialog is built once and reused, so its share content is fixed on the first call. That
     * call reads the first image if there is one; without one (or without a list) the share shows
     * the logo.
     */
    private void showShare(){

        if (shareDialog == null) {
            shareDialog= new ShareDialog(this, R.layout.dialog_share);
            shareDialog.setShareContent(newDetails.getId()+"",newDetails.getTitle(),
                    newDetails.getImglists() == null || newDetails.getImglists().isEmpty() ? null : newDetails.getImglists().get(0));
        }
        shareDialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotated view fields are filled by ButterKnife.inject, which runs after the base
        // onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
