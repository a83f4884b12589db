package com.yl.zhy.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yl.zhy.util.UIHelper;

/**
 * A WebView with JavaScript on that opens links inside itself. An address that answers a file
 * (an app's .apk) is handed to the download service, as the app list's 下载 button does.
 */
public class UIWebView extends WebView {

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                UIHelper.openDownLoadService(getContext(), url,
                        URLUtil.guessFileName(url, contentDisposition, mimetype));
            }
        });
    }
}
