/*
 * Shows a fixed shop address in an embedded web view, with an empty/error layout taking its place
 * when there is no network or no usable address. initWidget wires the back key to the page history
 * and then decides once what to display; this class does not reload the page anywhere else.
 */
package com.yl.zhy.fragment;

import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseFragment;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.TDevice;
import com.yl.zhy.widget.webview.UIWebView;

public class ShopFragment extends BaseFragment {

    @InjectView(R.id.webView)
    UIWebView mUIWebView;

    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * 加载网页的地址
     */
    private String loadUrl = "http://wap.shop.example/";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_shop;
    }


    @Override
    public void initWidget(View view) {
        mUIWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On key down, back steps through the web history while there is any. Otherwise
                // false lets the press go on to the activity as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
                        if (mUIWebView.canGoBack()) {// 表示按返回键时的操作
                            mUIWebView.goBack(); // 后退
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // There are three outcomes: no network shows NETWORK_ERROR, an empty or non-http address
        // shows NODATA_ENABLE_CLICK, and otherwise the layout is hidden while the page loads.
        if (TDevice.isNetworkAvailable(getActivity())) {
            if (!StringUtils.isEmpty(loadUrl) && loadUrl.startsWith("http")) {
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mUIWebView.loadUrl(loadUrl);
            } else {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }


    @Override
    public void initData() {
    }

}
