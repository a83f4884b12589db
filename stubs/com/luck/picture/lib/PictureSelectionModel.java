/*
 * Stand-in for PictureSelector 2.0.x's PictureSelectionModel, written from this app's callers
 * (util/PictureSelectorUtils): the option chain the app uses, then forResult(code), which starts
 * PictureSelectorActivity for that request code.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = 2;
    private boolean mCamera;
    private boolean mCompress;
    private ArrayList<LocalMedia> mSelected = new ArrayList<LocalMedia>();

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    /** Accepted only: the picking UI is the system's, so the library's theme is not applied. */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /** Accepted only: there is one compression (see PictureSelectorActivity), whatever the grade. */
    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    /** Offer the camera next to the gallery. */
    public PictureSelectionModel isCamera(boolean camera) {
        mCamera = camera;
        return this;
    }

    /** Compress picked images; getCompressPath() is then filled. */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** Accepted only: there is one compression (see PictureSelectorActivity), whatever the mode. */
    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** The current picks: multiple mode adds new picks to them, single mode replaces them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelected = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<LocalMedia>(selectionMedia);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mMimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, mSelectionMode == 1 ? 1 : mMaxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_MULTIPLE, mSelectionMode != 1);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, mCamera);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, mSelected);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
