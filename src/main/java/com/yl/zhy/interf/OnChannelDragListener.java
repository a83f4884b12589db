package com.yl.zhy.interf;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 频道拖动监听
 *
 */
public interface OnChannelDragListener {

    /**
     * 拖动两个item交换位置
     * @param from
     * @param to
     */
    void onItemMove(int from, int to);

    /**
     * 开始拖动
     * @param holder
     */
    void onStartDrag(BaseViewHolder holder);
}
