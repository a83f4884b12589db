/*
 * Reports byte progress for one URL, with a done flag and any failure.
 */
package com.yl.zhy.glide;

import com.bumptech.glide.load.engine.GlideException;

/**
 * @Des 进度回调
 */
public interface OnProgressListener {
    void onProgress(String url,long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
