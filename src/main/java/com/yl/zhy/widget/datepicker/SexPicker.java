/*
 * An OptionPicker preset with three choices: 男, 女 and 保密.
 */
package com.yl.zhy.widget.datepicker;

import android.app.Activity;

public class SexPicker extends OptionPicker {

    public SexPicker(Activity activity) {
        super(activity, new String[]{"男", "女", "保密"});
    }

    /**
     * 只展示男女
     */
    public void onlyMaleAndFemale() {
        // Removes the last entry, 保密; a second call would also remove 女.
        options.remove(options.size() -1);
    }

}
