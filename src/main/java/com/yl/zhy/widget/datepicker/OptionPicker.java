/*
 * Builds a fresh AlertDialog item list from the options on each show() call and reports the tapped
 * row's index and text to the listener. The platform dismisses the dialog on a tap.
 */
package com.yl.zhy.widget.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单项选择器: a list of options in a dialog; the tapped one goes to the listener.
 */
public class OptionPicker {

    private final Activity activity;
    /**
     * This is a copy of the constructor's array, so later writes to that array do not reach the
     * picker.
     */
    protected ArrayList<String> options;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = new ArrayList<>(Arrays.asList(options));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        // The click handler indexes this snapshot, so `which` always matches a row that was shown.
        final String[] items = options.toArray(new String[options.size()]);
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at tap time, so setting it after show() still
                        // works. With none set, a tap only closes the dialog.
                        if (onOptionPickListener != null) {
                            onOptionPickListener.onOptionPicked(which, items[which]);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
