package com.yl.zhy.interf;

import android.view.View;

/**
 * Fragment 基类的接口
 */
public interface BaseFragmentInterface {

    /**
     * 初始化控件
     */
    void initView(View view);

    /**
     * 初始化数据
     */
    void initData();
}
