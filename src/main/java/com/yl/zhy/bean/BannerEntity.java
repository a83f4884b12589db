package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * A banner entry of banner.json (JsonUtils.getBannerEntity), shown by HeadBannerView.
 */
public class BannerEntity implements Serializable {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
