/*
 * Stand-in for PictureSelector 2.0.x's LocalMedia, written from this app's callers (api/OKHttpApi uploads getPath()
 * for videos and getCompressPath() for images): one picked file. Both paths are readable files in the app's cache
 * dir; the compress path is null unless the pick asked for compression of an image.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
