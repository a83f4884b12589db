package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * A child column shown above a column's item list (getNodeContents nodelists).
 */
public class SubColumn implements Serializable {

    private String name;
    private String icons;

    public String getName() {
        return name;
    }

    public String getIcons() {
        return icons;
    }
}
