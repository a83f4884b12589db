package com.yl.zhy.bean;

import java.util.List;

/**
 * A page of an active node's contents (getActiveNodeContents, JsonUtils.getDynamicResultContents).
 */
public class DynamicResult {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
