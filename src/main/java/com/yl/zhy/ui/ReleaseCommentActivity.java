/*
 * Shows the comment list for one item and lets the user post a new comment. The item comes in as a
 * serializable intent extra: initBundle stores it, copies its id into mCatalog and attaches a
 * comment bar to frameLayout. requestData fetches a page by item id and mCurrentPage, and
 * parseList turns the response map into Comment objects. Posting goes through the comment bar's
 * send listener and mSaveCommentHandler.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.CommentRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.Comment;
import com.yl.zhy.bean.Item;
import com.yl.zhy.behavior.CommentBar;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

public class ReleaseCommentActivity extends BaseRecyclerViewActivity<Comment> {

    @InjectView(R.id.frame_layout)
    FrameLayout frameLayout;
    @InjectView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    private CommentBar mDelegation;
    private Item item;

    @Override
    public int getContentView() {
        return R.layout.activity_release_comment;
    }

    /**
     * Without the extra, item stays null, mCatalog keeps its earlier value and requestData sends
     * nothing.
     */
    @Override
    protected void initBundle() {
        super.initBundle();
        item = (Item) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (item != null) {
            mCatalog = item.getId();
        }
        initCommentView();
    }

    @Override
    protected BaseRecyclerAdapter<Comment> getRecyclerAdapter() {
        // The adapter is created with a footer only.
        return new CommentRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.comment;
    }

    @Override
    protected void requestData() {
        if (null != item) {
            OKHttpApi.getCommentList(String.valueOf(item.getId()), mCurrentPage, mHandler);
        }
    }

    @Override
    protected List<Comment> parseList(Map map) {
        return JsonUtils.getInstance().getCommentList(map);
    }

    private void initCommentView() {
        mDelegation = CommentBar.delegation(this, frameLayout);
        mDelegation.hideTool();
        mDelegation.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment is ignored and the dialog stays open.
                String commentStr = mDelegation.getCommentText();
                if (!StringUtils.isEmpty(commentStr)) {
                    String itemId = String.valueOf(item.getId());
                    OKHttpApi.submitItemComment(itemId, commentStr, mSaveCommentHandler);
                }
            }
        });
        mDelegation.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegation.hideCommentDialog();
            }
        });
    }

    /**
     * Every outcome closes the comment dialog. A 0 result means the comment was accepted, and its
     * toast says it is pending review.
     */
    private OKHttp mSaveCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            mDelegation.hideCommentDialog();
            if (0 == resultCode) {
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
}
