package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * A quiz answer option with its selection state on the client.
 */
public class PrizeAnswer implements Serializable {

    private String id;
    private String val;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
