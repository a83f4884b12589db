/*
 * Opens the PictureSelector gallery for images or video and sets up the RecyclerView grids that
 * show the picks. Each open method starts the picker with forResult, so the result comes back to
 * the activity's onActivityResult. Images use request code 100 and video uses 200. The init
 * methods each attach a 4-column GridImageAdapter with a selection cap: 5 for images, 1 for video.
 * These caps match the picker limits used with them.
 */
package com.yl.zhy.util;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yl.zhy.R;
import com.yl.zhy.adapter.GridImageAdapter;
import com.yl.zhy.widget.FullyGridLayoutManager;

import java.util.List;

/**
 * @Desc 打开图片，视频选择器
 */
public class PictureSelectorUtils {

    // 图片单选选择器
    public void openSinglePictureSelectorDialog(Activity activity) {
        // No selectionMedia list is passed, so this picker starts with nothing preselected. It
        // shares request code 100 with the multi-image picker, so the result handler cannot tell
        // them apart by code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .selectionMode(1)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .forResult(100);
    }

    // 图片选择器
    public void openPictureSelectorDialog(Activity activity, List<LocalMedia> selectList) {
        // maxSelectNum(5) matches setSelectMax(5) in initPictureSelector. selectList is
        // preselected, so earlier picks show as chosen when the gallery reopens.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(5)
                .selectionMode(2)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .selectionMedia(selectList)
                .forResult(100);
    }

    // 视频选择器
    public void openVideoSelectorDialog(Activity activity, List<LocalMedia> selectVideoList) {
        // selectVideoList is preselected. The result comes back under request code 200, so
        // onActivityResult can tell video picks from image picks.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_QQ_style)
                .selectionMode(1)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .selectionMedia(selectVideoList)
                .forResult(200);
    }

    /**
     * 初始化图片选择器
     */
    public GridImageAdapter initPictureSelector(Activity activity, RecyclerView recyclerView,
                                                GridImageAdapter.onAddPicClickListener onAddClickListener) {
        // A vertical grid with 4 columns. The adapter's add callback is expected to call one of
        // the open methods above.
        FullyGridLayoutManager picManager = new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(picManager);
        GridImageAdapter adapter = new GridImageAdapter(activity, onAddClickListener);
        adapter.setSelectMax(5);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * 初始化视频选择器
     */
    public GridImageAdapter initVideoSelector(Activity activity, RecyclerView recyclerView,
                                              GridImageAdapter.onAddPicClickListener onAddClickListener) {
        FullyGridLayoutManager videoManager = new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(videoManager);
        GridImageAdapter adapter = new GridImageAdapter(activity, onAddClickListener);
        // The video grid holds a single entry, matching the single-pick video selector.
        adapter.setSelectMax(1);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
