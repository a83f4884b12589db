/*
 * Inflates guide_view with no parent and sets the given text on its tv_text view. It returns the
 * root view for the caller to attach or show.
 */
package com.yl.zhy.widget.guideview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yl.zhy.R;

/**
 * 新手指导
 *
 */

public class GuideViewUtils {

    public static View getView(Context context, String text) {
        View view = View.inflate(context, R.layout.guide_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        textView.setText(text);
        return view;
    }
}
