package com.yl.zhy.bean;

/**
 * A child column shown above a column's item list (getNodeContents nodelists); ItemListActivity
 * opens its items as a column of their own.
 */
public class SubColumn extends Column {

    private String icons;

    public String getIcons() {
        return icons;
    }
}
