package com.yl.zhy.bean;

/**
 * A banner entry of banner.json (JsonUtils.getBannerEntity). No field of it is read in the app yet.
 */
public class BannerEntity {
}
