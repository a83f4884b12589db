/*
 * Holds one window advertisement as private fields with setters only, one setter per field. The
 * field names are written in the same underscore style as the setter names, which is what lets
 * Gson fill them by field name. Other than the two lists, every field is a String except id.
 */
package com.yl.zhy.bean;

import java.util.List;

/**
 * The window advertisement (getWindowAdd), filled field by field in JsonUtils.parseADJson or by Gson.
 */
public class ADBean {

    private String window_img;
    /**
     * The only int field, so it stays 0 when never set, while every String and list field stays
     * null.
     */
    private int id;
    private String node_id;
    private String title;
    private String contents;
    private String user_src;
    private String type;
    private String typeid;
    private String videopath;
    private String click_num;
    private String release_time;
    private String review_msg;
    /**
     * The two list fields keep the very list passed to their setters, not a copy, so later changes
     * by the caller show through.
     */
    private List<String> path;
    private List<String> icon_path;
    private String comment_count;
    private String top_time;
    private String operate_user_id;
    private String real_name;

    public void setWindow_img(String window_img) {
        this.window_img = window_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setUser_src(String user_src) {
        this.user_src = user_src;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setReview_msg(String review_msg) {
        this.review_msg = review_msg;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public void setIcon_path(List<String> icon_path) {
        this.icon_path = icon_path;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public void setOperate_user_id(String operate_user_id) {
        this.operate_user_id = operate_user_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
