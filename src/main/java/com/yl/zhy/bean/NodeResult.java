package com.yl.zhy.bean;

import java.util.List;

/**
 * The data of getNodeContents: the column's items and its child columns.
 */
public class NodeResult {

    private List<Item> items;
    private List<SubColumn> nodelists;

    public List<Item> getItems() {
        return items;
    }

    public List<SubColumn> getNodelists() {
        return nodelists;
    }
}
