package com.yl.zhy.interf;

/**
 * tab切换监听
 *
 */
public interface OnTabReselectListener {

    /**
     * 再次选中当前tab
     */
    void onTabReselect();
}
