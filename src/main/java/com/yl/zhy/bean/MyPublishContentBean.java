/*
 * Read-only record of a post the user made; no field has a setter, so only parsing fills it.
 * Besides the content fields it carries node_id for the column the post went into, real_name, and
 * status as the string the server sends. Serializable, so a post can be passed to another screen
 * whole.
 */
package com.yl.zhy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of the user's own posts (getUserContent). videopath is a list here.
 */
public class MyPublishContentBean implements Serializable {

    private String id;
    private String node_id;
    private String title;
    private String contents;
    private String type;
    private String typeid;
    private List<String> path;
    /**
     * Because this is a list and Item.videopath is a single string, code that copies a post into
     * an Item must reduce it to one string.
     */
    private List<String> videopath;
    private List<String> icon_path;
    private String plat_code;
    private String comment_count;
    private String real_name;
    private String status;
    private String release_time;
    private String click_num;

    public String getId() {
        return id;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public List<String> getPath() {
        return path;
    }

    public List<String> getVideopath() {
        return videopath;
    }

    public List<String> getIcon_path() {
        return icon_path;
    }

    public String getPlat_code() {
        return plat_code;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getStatus() {
        return status;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getClick_num() {
        return click_num;
    }
}
