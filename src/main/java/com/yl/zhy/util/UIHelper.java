package com.yl.zhy.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.yl.zhy.AppContext;
import com.yl.zhy.AppManager;
import com.yl.zhy.ui.LoginActivity;

/**
 * 界面帮助类：toasts, the user's region state, WebView set-up and app downloads.
 */
public class UIHelper {

    private static final String WEB_STYLE = "<style>"
            + "body{line-height:1.7;color:#333333;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}"
            + "</style>";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return true when the user has a region ("" and "0" mean none)
     */
    public static boolean isFavRegion() {
        String regionId = AppContext.getInstance().getUserRegionId();
        return !StringUtils.isEmpty(regionId) && !"0".equals(regionId);
    }

    /**
     * @return 0 when the user is bound to a village and the binding is approved (status "1"),
     * 1 when the binding waits for review (status "0", as AppContext.saveBindRegionInfo
     * stores it), 2 otherwise (no village, or any other status)
     */
    public static int judgeUserBindRegion() {
        AppContext appContext = AppContext.getInstance();
        String bindRegionId = appContext.getUserBindRegionId();
        if (StringUtils.isEmpty(bindRegionId) || "0".equals(bindRegionId)) {
            return 2;
        }
        String status = appContext.getProperty("user.bindRegionStatus");
        if ("1".equals(status)) {
            return 0;
        }
        if ("0".equals(status)) {
            return 1;
        }
        return 2;
    }

    /**
     * Downloads the file with the system download manager into the app's external Download
     * directory; the notification shows the title and stays when done.
     */
    public static void openDownLoadService(Context context, String downloadUrl, String title) {
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Settings for the detail pages: text in UTF-8, the page fits the view width, links open
     * inside the view.
     */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Wraps an HTML body into a page sized for the phone screen, with images no wider than the
     * screen. A null body gives an empty page.
     */
    public static String setupWebContent(Context context, String body) {
        if (body == null) {
            body = "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + WEB_STYLE + "</head><body>" + body + "</body></html>";
    }

    /**
     * Logs the user out: the stored login is cleared, the open screens are closed and the login
     * screen opens.
     */
    public static void userLogoutSystem(Context context) {
        AppContext.getInstance().cleanLoginInfo();
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
