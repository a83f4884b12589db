package com.yl.zhy.interf;

/**
 * app下载打开回调接口
 *
 */
public interface AppDownOrOpenInter {

    /**
     * One callback serves both actions: isInstall true means open the app, false means download it.
     */
    void onAppDownOrOpenClick(boolean isInstall,String downUrl,String packageName,String appName);
}
