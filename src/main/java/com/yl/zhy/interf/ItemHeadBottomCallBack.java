/*
 * Reports the index of a clicked bottom item to its listener.
 */
package com.yl.zhy.interf;

public interface ItemHeadBottomCallBack {

    /**
     * 点击索引
     * @param index
     */
    void bottomItemOnClickListener(int index);
}
