/*
 * Shows a banner of BannerEntity images and titles, keeping the entities in mEntities in the same
 * order as the banner so a tapped position can look its entity up. The constructor shows whatever
 * is cached under getCacheKey(), and a successful answer to mBannerHandler saves the new list
 * under that key and replaces what is shown. The banner is hidden whenever it has no entries.
 */
package com.yl.zhy.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yl.zhy.R;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.bean.BannerEntity;
import com.yl.zhy.cache.CacheManager;
import com.yl.zhy.util.BannerImageLoader;
import com.yl.zhy.util.PageTransitionsUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list head showing a banner of BannerEntity (image and title). The subclass sends the request
 * with mBannerHandler in requestNetData(); the answer is shown and kept under getCacheKey(), and
 * the kept banners show until the first answer. A tap opens the banner's address on the download
 * page.
 */
public abstract class HeadBannerView extends FrameLayout implements OnBannerListener {

    private final Banner mBanner;
    /**
     * Kept in the order passed to the banner, so banner positions index into it.
     */
    private final List<BannerEntity> mEntities = new ArrayList<>();

    protected OKHttp mBannerHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double code, Map map) {
            if (code != null && code == 0) {
                List<BannerEntity> list = JsonUtils.getInstance().getBannerEntity(map);
                if (list != null) {
                    // Saves a fresh ArrayList copy, the same type the constructor reads back under
                    // this key.
                    CacheManager.saveObject(getContext(), new ArrayList<>(list), getCacheKey());
                    // Only a non-null list replaces the banners; an empty list is saved and hides
                    // the banner.
                    setBanners(list);
                }
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }

        @Override
        public void httpParseException(String msg) {
        }
    };

    public HeadBannerView(Context context) {
        super(context);
        inflate(context, R.layout.view_head_banner, this);
        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setOnBannerListener(this);
        // getCacheKey() is called from this constructor, before any subclass fields are set, so an
        // override must not depend on subclass instance fields.
        ArrayList<BannerEntity> cached = CacheManager.readObject(context, getCacheKey());
        // A null read leaves the list empty and the banner hidden.
        setBanners(cached);
    }

    public abstract String getCacheKey();

    public abstract void requestNetData();

    private void setBanners(List<BannerEntity> list) {
        // Cleared first, so each update replaces the list rather than adding to it.
        mEntities.clear();
        if (list != null) {
            mEntities.addAll(list);
        }
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (BannerEntity entity : mEntities) {
            images.add(entity.getImage());
            titles.add(entity.getTitle());
        }
        // Images and titles are built in mEntities order, so index i of each matches entity i.
        mBanner.update(images, titles);
        mBanner.setVisibility(mEntities.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is used directly as an index into mEntities.
        BannerEntity entity = mEntities.get(position);
        PageTransitionsUtils.jumpApplyDownUrlView(getContext(), entity.getTitle(), entity.getUrl());
    }
}
