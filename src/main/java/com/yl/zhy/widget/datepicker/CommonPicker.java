/*
 * An OptionPicker showing exactly the option array the caller passes.
 */
package com.yl.zhy.widget.datepicker;

import android.app.Activity;

public class CommonPicker extends OptionPicker {

    public CommonPicker(Activity activity, String[] options) {
        super(activity, options);
    }
}
