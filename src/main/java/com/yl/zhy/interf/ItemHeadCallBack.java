package com.yl.zhy.interf;

/**
 * Same signature as ItemGridHeadCallBack's method, so one class can implement both with one body.
 */
public interface ItemHeadCallBack {

    /**
     * 点击索引
     * @param index
     */
    void gridViewItemOnClickListener(int index);
}
