/*
 * Stand-in for PictureSelector 2.0.x's PictureSelector, written from this app's callers (util/PictureSelectorUtils,
 * ui/PublishContentActivity): create(activity).openGallery(type)...forResult(code) opens the system picker through
 * PictureSelectorActivity; obtainMultipleResult reads the picked LocalMedia back from the result Intent.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "com.luck.picture.lib.result";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The picked media of a RESULT_OK Intent from forResult; an empty list when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        if (result instanceof List) {
            return (List<LocalMedia>) result;
        }
        return new ArrayList<LocalMedia>();
    }
}
