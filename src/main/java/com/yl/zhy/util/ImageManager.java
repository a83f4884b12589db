/*
 * Singleton front for Glide whose network fetches go through its own OkHttp loader so that byte
 * progress can be reported. The first glide() call replaces Glide's GlideUrl loader with
 * ProgressUrlLoaderFactory. From then on, network loads that Glide resolves to a GlideUrl run
 * through ProgressFetcher, which counts bytes read and calls reportProgress. loadImageProgress
 * registers a listener under the url before loading and removes it when Glide reports success or
 * failure, so only those urls get updates. The listener posts each update to the main thread.
 */
package com.yl.zhy.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.yl.zhy.glide.CircleProgressView;
import com.yl.zhy.glide.OnProgressListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片加载：all images go through Glide. Network images are fetched with OkHttp so that a
 * download can report its progress (OnProgressListener) to a CircleProgressView.
 */
public class ImageManager {

    private static ImageManager instance;

    /** Listeners of the downloads in progress, by url. */
    private final Map<String, OnProgressListener> mProgressListeners = new ConcurrentHashMap<>();
    /**
     * Progress arrives on the thread that reads the stream, so view updates are posted to the UI
     * thread through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Set once the registry replacement is done; glide() is synchronized, so the replacement
     * happens once per instance.
     */
    private boolean mLoaderRegistered;

    private ImageManager() {
    }

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        glide(context).load(url).into(imageView);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        // The same drawable stands in while loading and after a failure.
        glide(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        glide(context).load(resId).into(imageView);
    }

    /**
     * Shows the drawable at the view's width; the view's height is set to keep the drawable's
     * aspect ratio.
     */
    public void loadIntoUseFitWidth(Context context, int resId, final ImageView imageView) {
        glide(context).load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY stretches the image to the view, so the height set below alone
                        // decides the displayed aspect.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // The height is the content width scaled by the drawable's aspect, plus
                        // vertical padding: 300 px of content width, a 600x400 drawable and 10 px
                        // of padding give 300 * 400 / 600 + 10 = 210.
                        int paddingH = imageView.getPaddingLeft() + imageView.getPaddingRight();
                        int paddingV = imageView.getPaddingTop() + imageView.getPaddingBottom();
                        int width = imageView.getWidth() - paddingH;
                        // Skipped when the view is not laid out yet (width 0 or less) or the
                        // drawable has no intrinsic width, which also rules out a division by
                        // zero.
                        if (width > 0 && resource.getIntrinsicWidth() > 0) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = Math.round(width * (float) resource.getIntrinsicHeight()
                                    / resource.getIntrinsicWidth()) + paddingV;
                            imageView.setLayoutParams(params);
                        }
                        // Returning false lets Glide go on and set the drawable on the view
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Loads the url and shows the download's progress in progressView, which is hidden once the
     * image is shown or has failed.
     */
    public void loadImageProgress(Context context, final String url, ImageView imageView,
                                  final CircleProgressView progressView) {
        // Reset and shown before loading, so a value left from an earlier load does not show.
        progressView.setProgress(0);
        progressView.setVisibility(View.VISIBLE);
        // ConcurrentHashMap rejects null keys, so a null url is loaded without a listener.
        if (url != null) {
            mProgressListeners.put(url, new OnProgressListener() {
                @Override
                public void onProgress(String imageUrl, final long bytesRead, final long totalBytes,
                                       boolean isDone, GlideException exception) {
                    // A length the server did not send (-1) or an error report (total 0) gives no
                    // percentage, so nothing is posted.
                    if (totalBytes <= 0) {
                        return;
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, 30,000 of 120,000 bytes gives 25; multiplying before
                            // dividing keeps the long division from truncating to 0.
                            progressView.setProgress((int) (bytesRead * 100 / totalBytes));
                        }
                    });
                }
            });
        }
        glide(context).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        done();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        done();
                        return false;
                    }

                    // Runs for both outcomes; removing the entry stops later reads for this url
                    // from reporting into a view that is now hidden.
                    private void done() {
                        if (url != null) {
                            mProgressListeners.remove(url);
                        }
                        progressView.setVisibility(View.GONE);
                    }
                })
                .into(imageView);
    }

    /**
     * Glide.get needs a Context, so the registry is changed lazily here, before the first request
     * goes out, and the change applies to Glide's single shared instance.
     */
    private synchronized RequestManager glide(Context context) {
        if (!mLoaderRegistered) {
            Glide.get(context).getRegistry()
                    .replace(GlideUrl.class, InputStream.class, new ProgressUrlLoaderFactory());
            mLoaderRegistered = true;
        }
        return Glide.with(context);
    }

    private void reportProgress(String url, long bytesRead, long totalBytes, boolean isDone,
                                GlideException exception) {
        // Every fetch reports here, but only urls with a listener in the map are forwarded; the
        // rest are dropped.
        OnProgressListener listener = mProgressListeners.get(url);
        if (listener != null) {
            listener.onProgress(url, bytesRead, totalBytes, isDone, exception);
        }
    }

    /**
     * Installed in Glide's registry; each GlideUrl load gets a fresh ProgressFetcher, so fetch
     * state is never shared between loads.
     */
    private class ProgressUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                                           @NonNull Options options) {
                    // The GlideUrl itself is the cache key, so an image served from Glide's cache
                    // never reaches the fetcher and reports no progress.
                    return new LoadData<>(model, new ProgressFetcher(model));
                }

                @Override
                public boolean handles(@NonNull GlideUrl model) {
                    // Claims every GlideUrl, so all such loads go through the OkHttp fetcher.
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Fetches a url with OkHttp and reports the bytes read so far against the body's length.
     */
    private class ProgressFetcher implements DataFetcher<InputStream> {
        private final GlideUrl mUrl;
        /**
         * volatile because cancel() can run on a different thread from loadData, which assigns it.
         */
        private volatile Call mCall;
        private ResponseBody mBody;
        private InputStream mStream;

        ProgressFetcher(GlideUrl url) {
            mUrl = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            final String url = mUrl.toStringUrl();
            Request.Builder builder = new Request.Builder().url(url);
            // Headers attached to the GlideUrl are copied onto the OkHttp request.
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            try {
                mCall = mClient.newCall(builder.build());
                // execute() blocks until headers arrive; Glide runs loadData on a background
                // thread.
                Response response = mCall.execute();
                mBody = response.body();
                // A non-2xx status or a missing body is reported as done with an error, then
                // failed with Glide's HttpException carrying the status code.
                if (!response.isSuccessful() || mBody == null) {
                    HttpException e = new HttpException(response.message(), response.code());
                    reportProgress(url, 0, 0, true, new GlideException(e.getMessage()));
                    callback.onLoadFailed(e);
                    return;
                }
                // -1 when the server sends no length; the listener then ignores every report for
                // this load.
                final long total = mBody.contentLength();
                InputStream counting = new FilterInputStream(mBody.byteStream()) {
                    private long mRead;

                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        // read() returns a byte 0..255 or -1, counted as 1 byte or as the end
                        // marker.
                        count(b < 0 ? -1 : 1);
                        return b;
                    }

                    @Override
                    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
                        int n = super.read(buffer, offset, length);
                        count(n);
                        return n;
                    }

                    // Each read reports, even one of zero bytes; done is set at end of stream or
                    // when the count reaches the declared length. With a total of 1000, reads of
                    // 600 and then 400 make the second report done.
                    private void count(int n) {
                        if (n > 0) {
                            mRead += n;
                        }
                        reportProgress(url, mRead, total, n < 0 || mRead == total, null);
                    }
                };
                // ContentLengthInputStream turns a body that ends before its declared length into
                // an IOException rather than a truncated image.
                mStream = ContentLengthInputStream.obtain(counting, total);
                callback.onDataReady(mStream);
            } catch (IOException e) {
                reportProgress(url, 0, 0, true, new GlideException(String.valueOf(e.getMessage())));
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // The stream is closed before the body, and an error while closing is ignored so the
            // body is still closed.
            try {
                if (mStream != null) {
                    mStream.close();
                }
            } catch (IOException e) {
            }
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public void cancel() {
            // The field is read once, so the null check and the cancel act on the same call;
            // cancelling makes a blocked execute() or read fail with an IOException.
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Marks the data as fetched from the network rather than a local or cached source.
            return DataSource.REMOTE;
        }
    }
}
