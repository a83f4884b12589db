package com.yl.zhy.interf;

/**
 * Fragment 基类的接口
 */
public interface BaseViewInterface {

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();
}
