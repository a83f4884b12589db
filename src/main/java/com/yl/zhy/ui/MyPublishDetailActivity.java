/*
 * Shows one publish content, passed as the INTENT_ENTITY extra, as a local HTML page in a WebView.
 * initBundle reads the bean and puts its title on the bar. initWidget then builds HTML from the
 * bean's contents and icon paths, or shows the no-data state when no bean was passed.
 */
package com.yl.zhy.ui;

import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.MyPublishContentBean;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.UIHelper;

import java.util.List;

/**
 * 我的--栏目投稿--栏目投稿列表--投稿详情
 *
 */
public class MyPublishDetailActivity extends BaseActivity {

    @InjectView(R.id.webView)
    WebView mWebView;

    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @InjectView(R.id.ll_comment)
    LinearLayout mLayComment;

    private MyPublishContentBean newDetails;

    /**
     * The full page that UIHelper.setupWebContent wraps around the built fragment, which is what
     * the WebView loads.
     */
    private String htmlContent;

    @Override
    protected void initBundle() {
        super.initBundle();
        newDetails = (MyPublishContentBean) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (newDetails != null) {
            setActionBarTitle(newDetails.getTitle());
        }
    }

    @Override
    protected int getActionBarTitle() {
        // 0 gives no resource title, because the bean's own title is set in initBundle.
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 组建详情内容
     */
    private String buildItemContent() {
        // Example: contents "Hi" and icon paths a and b give a centered "Hi" paragraph, then an
        // empty paragraph with a centered img for a, then the same for b.
        String reStr = "<p style=\"text-align: center;\">"
                + newDetails.getContents() + "</p>";
        List<String> images = newDetails.getIcon_path();
        // With no icon list, the page is only the text paragraph.
        if (images != null) {
            int size = images.size();
            String image;
            for (int i = 0; i < size; i++) {
                try {
                    image = images.get(i);
                    reStr += "<p></p><center><img src=\"" + image + "\"/></center>";
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return reStr;
    }

    @Override
    public void initWidget() {
        if (newDetails != null) {
            UIHelper.initWebView(mWebView);
            String content = buildItemContent();
            htmlContent = UIHelper.setupWebContent(this, content);
            // The empty layout is hidden before loading so that the web view shows through.
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_detail;
    }
}
