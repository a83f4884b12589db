/*
 * Shows an app's download page in a web view, taking the title and URL from an Apply entity passed
 * in the launching intent. initBundle reads that entity, and initWidget then sets up back-key
 * handling and either loads the URL or shows an empty-state layout. initWidget relies on loadUrl
 * having already been set by initBundle.
 */
package com.yl.zhy.ui;

import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Apply;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.TDevice;
import com.yl.zhy.widget.webview.UIWebView;

public class ApplyActivity extends BaseActivity {

    private Apply apply;

    @InjectView(R.id.webView)
    UIWebView mUIWebView;

    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Stays empty when no entity arrives, which initWidget treats as no data.
     */
    private String loadUrl = "";

    @Override
    protected void initBundle()
    {
        super.initBundle();
        apply = (Apply) getIntent().getSerializableExtra("INTENT_ENTITY");
        if(apply != null){
            setActionBarTitle(apply.getName());
            loadUrl = apply.getAppDownUrl();
        }
    }
    @Override
    protected int getActionBarTitle()
    {
        // No title resource is given here; initBundle sets the title from the entity instead.
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tab_shop;
    }
    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    public void initWidget() {
        mUIWebView.setOnKeyListener(new View.OnKeyListener()
        { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean handled = false;
                // Only a back key-down is consumed, and only while the web view has history;
                // otherwise it returns false so the activity handles back as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK
                        && mUIWebView.canGoBack())
                {
                    handled = true;
                    mUIWebView.goBack();
                }
                return handled;
            }
        });
        if (TDevice.isNetworkAvailable(this))
        {
            if (StringUtils.isEmpty(loadUrl) || !loadUrl.startsWith("http"))
            { // 错误页面
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);

            } else
            { // 正常情况
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mUIWebView.loadUrl(loadUrl);
            }
        } else
        { // 无网络
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
