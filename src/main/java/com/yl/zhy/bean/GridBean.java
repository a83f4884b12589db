package com.yl.zhy.bean;

/**
 * A grid menu entry (getNodeList).
 */
public class GridBean {

    private String id;
    private String text;
    private String has_child;
    private String app_icon;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getHas_child() {
        return has_child;
    }

    public String getApp_icon() {
        return app_icon;
    }
}
