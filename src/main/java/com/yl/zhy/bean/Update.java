package com.yl.zhy.bean;

/**
 * App update information (JsonUtils.getApKUpdate). No field of it is read in the app yet.
 */
public class Update {
}
