/*
 * Read-only emergency broadcast: every field has only a getter, so values come only from parsing.
 * Status, review message and operate time stay the strings the server sends. Serializable, so a
 * broadcast can be handed to another screen in an Intent.
 */
package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * An emergency broadcast (getEmergBC). audio is a path relative to the server root.
 */
public class Emergency implements Serializable {

    private String title;
    private String contents;
    private String status;
    private String review_msg;
    private String operate_time;
    private String audio;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getStatus() {
        return status;
    }

    public String getReview_msg() {
        return review_msg;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public String getAudio() {
        return audio;
    }
}
