package com.yl.zhy.interf;

/**
 * app下载打开回调接口
 *
 */
public interface AppDownOrOpenInter {

    /**
     * One callback serves both actions, and isDown tells the implementer which one was clicked.
     */
    void onAppDownOrOpenClick(boolean isDown,String title,String packageName,String downUrl);
}
