package com.yl.zhy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list wrapper that can be cached as one object.
 */
public class ListEntity<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
