package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * A news column (getNode). is_fav "y" marks one of the user's columns. itemType is set on the
 * client only: it tells the channel editor's rows apart (headers and the two column groups).
 */
public class Column implements Serializable {

    private String id;
    private String name;
    private String node_code;
    private String is_fav;
    private int itemType;

    public Column() {
    }

    public Column(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNode_code() {
        return node_code;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
