package com.yl.zhy.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * A dialog sliding up from the bottom of the screen with the given content.
 */
public class BottomDialog extends BottomSheetDialog {

    public BottomDialog(Context context, View contentView) {
        super(context);
        setContentView(contentView);
    }
}
