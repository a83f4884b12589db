/*
 * Adds a clear button to an EditText. The constructor builds a system clear drawable sized to the
 * text, and both a text watcher and the focus callback call updateClearIcon, which puts the
 * drawable in the end slot only while the field has focus and holds text. onTouchEvent treats a
 * finger lifted over the right padding area, while the icon shows, as a tap on it and empties the
 * field; the watcher then hides the icon again.
 */
package com.yl.zhy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at its end while it has focus and text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square as big as the text size, so 42px text gives a 42x42 icon;
        // setCompoundDrawables needs these bounds set beforehand.
        mClearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        // Sets the starting state, which is hidden because a newly built view has no focus.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable and its padding, so the hit area runs from
        // the icon's left edge to the view's end. Only ACTION_UP is caught, so DOWN and MOVE still
        // reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right drawable; the other three are passed back unchanged so drawables set
        // elsewhere stay.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
