/*
 * Banner header for the app list: it caches under its own key and loads banners with the app
 * banner request into the inherited mBannerHandler.
 */
package com.yl.zhy.fragment;

import android.content.Context;

import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.HeadBannerView;

public class ApplyHeadView extends HeadBannerView {

    public ApplyHeadView(Context context) {
        super(context);
    }

    @Override
    public String getCacheKey() {
        return "apply_new_cache";
    }

    @Override
    public void requestNetData() {
        OKHttpApi.getApplyBannerList(mBannerHandler);
    }
}
