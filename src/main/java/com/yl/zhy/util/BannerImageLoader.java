/*
 * Connects the banner library to ImageManager. Each banner path is cast to String, so banner image
 * entries must be strings.
 */
package com.yl.zhy.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * @Desc Banner自定义图片加载
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageManager.getInstance().loadImage(context, (String) path, imageView);
    }
}
