/*
 * Shares an article link to QQ, Qzone and three WeChat scenes through the Tencent SDKs, using one
 * process-wide instance from getInstance. Each share first checks that the target client is
 * installed by scanning installed package names. It then turns the article value into a link:
 * short values are appended to the server's share page, and longer ones are used as the URL
 * itself. QQ and Qzone requests are built and sent at once, with one shared listener handling the
 * outcome. WeChat requests download and shrink the thumbnail on an io thread and are sent from the
 * main thread. Both SDK handles are created on first use and kept for the instance's lifetime.
 */
package com.yl.zhy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.OKHttpApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    private IWXAPI mIWXAPI;
    private Tencent mTencent;
    /**
     * Single listener shared by every QQ and Qzone share; each of the three outcomes passes its
     * own text to T.showShort with the application context, so the listener holds no activity.
     */
    private IUiListener mIUiListener=new IUiListener() {
        @Override
        public void onComplete(Object o) {
            T.showShort(AppContext.getInstance(),"分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            T.showShort(AppContext.getInstance(),"分享失败");
        }

        @Override
        public void onCancel() {
            T.showShort(AppContext.getInstance(),"分享取消");
        }
    };
    /**
     * Returns the instance held by Holder, which the JVM builds when Holder is first initialised,
     * so no locking is needed here.
     */
    public static ShareUtils getInstance() {
        return Holder.INSTANCE;
    }
    /**
     * Creates and registers the WeChat API on the first call and reuses it after that; the null
     * check is not synchronised, and within this class it is reached only from the main-thread
     * consumer in shareToWechat.
     */
    public IWXAPI getIWXAPI() {
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(AppContext.getInstance(), "YOUR_WX_APP_ID", true);
            mIWXAPI.registerApp("YOUR_WX_APP_ID");
        }
        return mIWXAPI;
    }

    /**
     * Same lazy creation for the QQ handle, built against the application context; it is created
     * on whatever thread first calls a QQ share.
     */
    public Tencent getTencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getInstance());
        }
        return mTencent;
    }

    //分享QQ
    public void shareQQ(Activity activity,String articleId, String summary, String imageUrl) {
        if(!isQQInstalled(activity)){
            T.showShort(activity,"请先安装QQ客户端");
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "智慧临安");
        params.putString("summary", summary == null ? "" : summary);
        // Values shorter than 10 characters are treated as article ids, so id 4521 gives base URL
        // + share/index.html?id=4521; anything else, including null, is passed on unchanged as the
        // target URL.
        if (articleId != null && articleId.length() < 10) {
            params.putString("targetUrl", OKHttpApi.getBaseUrl() + "share/index.html?id=" + articleId);
        } else {
            params.putString("targetUrl", articleId);
        }
        // With no image URL the image key is left out of the bundle rather than set empty.
        if(!TextUtils.isEmpty(imageUrl)){
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", "智慧临安");
        getTencent().shareToQQ(activity, params, mIUiListener);
    }


    //分享空间
    public void shareQzone(Activity activity,String articleId, String summary, String imageUrl) {
        if(!isQQInstalled(activity)){
            T.showShort(activity,"请先安装QQ客户端");
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", "智慧临安");
        params.putString("summary", summary == null ? "" : summary);
        if (articleId != null && articleId.length() < 10) {
            params.putString("targetUrl", OKHttpApi.getBaseUrl() + "share/index.html?id=" + articleId);
        } else {
            params.putString("targetUrl", articleId);
        }
        // Unlike shareQQ, Qzone takes its images as a string list under the same key, and that
        // list is put even when it is empty.
        ArrayList<String> imageUrls = new ArrayList<String>();
        if(!TextUtils.isEmpty(imageUrl)){
            imageUrls.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("appName", "智慧临安");
        getTencent().shareToQzone(activity, params, mIUiListener);
    }

    /**
     * Returns the same listener instance that both QQ shares pass to the SDK.
     */
    public IUiListener getShareQQListener(){
        return mIUiListener;
    }


    //分享微信好友
    public void shareWechat(Activity activity,String articleId, String summary, String imageUrl) {
        // The three WeChat entry points differ only in the scene constant they hand to
        // shareToWechat.
        shareToWechat(activity, SendMessageToWX.Req.WXSceneSession, articleId, summary, imageUrl);
    }

    //分享微信朋友圈
    public void shareWechatMoments(Activity activity, String articleId, String summary, String imageUrl) {
        shareToWechat(activity, SendMessageToWX.Req.WXSceneTimeline, articleId, summary, imageUrl);
    }

    //分享微信收藏
    public void shareWechatFavorite(Activity activity, String articleId, String summary, String imageUrl) {
        shareToWechat(activity, SendMessageToWX.Req.WXSceneFavorite, articleId, summary, imageUrl);
    }

    /**
     * Builds the webpage request inside Observable.create so the thumbnail download runs on an io
     * thread, then hands the finished request to the WeChat API on the main thread. Any exception
     * while building ends in the error consumer's failure message; examples are a null value, a
     * malformed image URL or a failed download. The subscription is not kept, so a started share
     * cannot be cancelled.
     */
    private void shareToWechat(final Activity activity, final int scene, final String webpageUrl, final String text, final String imageUrl) {
        if(!isWechatInstalled(activity)){
            T.showShort(activity,"请先安装微信客户端");
            return;
        }
        Observable.create(new ObservableOnSubscribe<SendMessageToWX.Req>() {
            @Override
            public void subscribe(ObservableEmitter<SendMessageToWX.Req> e) throws Exception {
                WXWebpageObject webpage = new WXWebpageObject();
                // Values longer than 10 characters are used as the URL; values of 10 characters or
                // fewer, e.g. 4521, go after share/index.html?id=. A null value throws at length()
                // and reaches the error consumer.
                if (webpageUrl.length() > 10) {
                    webpage.webpageUrl = webpageUrl;
                } else {
                    webpage.webpageUrl = OKHttpApi.getBaseUrl() + "share/index.html?id=" + webpageUrl;
                }
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The title is the summary text as given, possibly null, while the description
                // falls back to the app name when the text is null.
                msg.title = text;
                msg.description = text == null ? "智慧临安" : text;
                if (TextUtils.isEmpty(imageUrl)) {
                    // Without an image URL, the bundled logo resource becomes the thumbnail
                    // through setThumbImage, skipping the download and scaling path.
                    msg.setThumbImage(BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.icon_logo));
                } else {
                    // The stream is closed in finally whether or not decoding succeeds.
                    InputStream in = new URL(imageUrl).openStream();
                    Bitmap thumb;
                    try {
                        thumb = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // The download is scaled to a fixed 150x150 thumbnail, and the full-size
                    // bitmap is recycled at once (unless it already was 150x150 and scaling gave
                    // it back), so it must not be touched afterwards. If decoding yields null,
                    // scaling throws and the share fails.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    if (thumbBmp != thumb) {
                        thumb.recycle();
                    }
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Tagging the transaction with the current millisecond time gives shares made at
                // different moments distinct transaction strings.
                req.transaction = "text" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                e.onNext(req);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SendMessageToWX.Req>() {
            @Override
            public void accept(SendMessageToWX.Req req) throws Exception {
                // Runs on the main thread because of the observeOn above.
                getIWXAPI().sendReq(req);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                T.showShort(activity,"分享失败");
            }
        });
    }


    /**
     * Walks every installed package and returns true at the first exact name match; a null list or
     * no match gives false. Callers run it before any other work, so a missing client costs only a
     * message.
     */
    public static boolean isWechatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWechatInstalled, matching the QQ package name instead.
     */
    public static boolean isQQInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holder-class idiom: INSTANCE is created when Holder is first initialised, normally through
     * getInstance.
     */
    public static class Holder {
        public static final ShareUtils INSTANCE = new ShareUtils();
    }
}
