package com.yl.zhy.bean;

/**
 * A grid menu entry (getNodeList): a node with its icon.
 */
public class GridBean extends NodeContentsBean {

    private String app_icon;

    public String getApp_icon() {
        return app_icon;
    }
}
