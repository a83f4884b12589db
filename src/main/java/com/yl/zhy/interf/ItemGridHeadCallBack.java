/*
 * Reports the index of a clicked grid item to its listener.
 */
package com.yl.zhy.interf;

public interface ItemGridHeadCallBack {

    /**
     * 点击索引
     * @param index
     */
    void gridViewItemOnClickListener(int index);
}
