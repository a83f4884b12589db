/*
 * Stand-in for PictureSelector 2.0.x's PictureMimeType, written from this app's callers (util/PictureSelectorUtils):
 * only the two media kinds the app opens the picker for.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
