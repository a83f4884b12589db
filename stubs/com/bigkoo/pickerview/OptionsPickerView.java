/*
 * Stand-in for Android-PickerView's OptionsPickerView (3.2.x API: Builder inside the view), written from this app's
 * callers (com/yl/zhy/ui/PublishContentActivity). One column only: a modal AlertDialog list of the items given to
 * setPicker; tapping item i calls OnOptionsSelectListener.onOptionsSelect(i, 0, 0, null).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Keeps the list itself; show() lists what it holds at that moment. */
    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems;
    }

    public void show() {
        int n = mItems == null ? 0 : mItems.size();
        CharSequence[] labels = new CharSequence[n];
        for (int i = 0; i < n; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(context, listener);
        }
    }
}
