package com.yl.zhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 多列选择弹框的基类: a titled dialog around mContentView. Subclasses assign mContentView in their
 * constructor and look up its views with findViewById before the dialog is shown.
 */
public class MultiDialog extends Dialog {

    protected Context mContext;
    protected View mContentView;

    public MultiDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
