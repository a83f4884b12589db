/*
 * Vote topic that can be both parsed and built on the client: every field but id has a setter, so
 * code can fill a Consult from another bean's values. Being Serializable, it can be passed between
 * screens whole.
 */
package com.yl.zhy.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A consult (vote) topic. data holds the options as the item's "consult" field carries them.
 */
public class Consult implements Serializable {

    private String id;
    /**
     * Distinct from id, which has no setter and so only ever comes from parsing.
     */
    private String itemId;
    private String title;
    private String content;
    private String type;
    /**
     * Each map is one option in raw key/value form; nothing here checks its keys, so a missing key
     * reads as null from Map.get.
     */
    private List<Map<String, String>> data;
    private String picture;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
