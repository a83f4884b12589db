package com.yl.zhy.bean;

/**
 * A sub-column node shown as a tab (getNodeList).
 */
public class NodeContentsBean {

    private String id;
    private String text;
    private String has_child;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getHas_child() {
        return has_child;
    }
}
