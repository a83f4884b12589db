/*
 * Plain app-store entry whose fields are filled when the JSON is parsed. Most fields are
 * read-only, while name, appDownUrl and appInstall also have setters so the client can change them
 * afterwards. Being Serializable, an entry can be put into an Intent or Bundle, or be cached
 * whole.
 */
package com.yl.zhy.bean;

import java.io.Serializable;

/**
 * An app-store entry from apply.json. appInstall is set on the client after checking the device.
 */
public class Apply implements Serializable {

    private String icon;
    private String name;
    private String size;
    private String scores;
    private String download;
    private String keyWords;
    private boolean appInstall;
    private String appDownUrl;
    /**
     * Has no setter, so it keeps the value parsed from the JSON.
     */
    private String packageName;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public String getScores() {
        return scores;
    }

    public String getDownload() {
        return download;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public boolean isAppInstall() {
        return appInstall;
    }

    public void setAppInstall(boolean appInstall) {
        this.appInstall = appInstall;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
