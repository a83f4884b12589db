/*
 * Read-only column record; icons holds the icon address exactly as sent. Serializable, so a chosen
 * column can be passed to another screen.
 */
package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * A column the user may post into (getAddConNode).
 */
public class PublishColumn implements Serializable {

    private String id;
    private String name;
    private String icons;
    private String node_code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcons() {
        return icons;
    }

    public String getNode_code() {
        return node_code;
    }
}
