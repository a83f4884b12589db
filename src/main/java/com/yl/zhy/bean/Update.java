package com.yl.zhy.bean;

/**
 * App update information (JsonUtils.getApkUpdate). No field of it is read in the app yet.
 */
public class Update {
}
