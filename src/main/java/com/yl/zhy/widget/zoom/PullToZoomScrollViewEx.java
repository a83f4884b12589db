/*
 * Puts the header and the scroll content into one vertical LinearLayout, because a ScrollView
 * holds a single child. dispatchTouchEvent changes only the header's layout height. While the view
 * sits at the top and the finger is below its start point, the height is the resting height plus
 * the pull divided by FRICTION. It is set back once the pull ends, the finger lifts or the gesture
 * is cancelled. The resting height comes only from setHeaderLayoutParams, so zooming stays off
 * until that call.
 */
package com.yl.zhy.widget.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView: a header (the zoom view behind the header view) above the scroll content.
 * Pulling down while scrolled to the top makes the header taller, so the zoom view grows; on
 * release the header returns to its height.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /**
     * Divides finger travel: a 100 px drag adds 50 px to the header.
     */
    private static final float FRICTION = 2.0f;

    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    /**
     * This is 0 until setHeaderLayoutParams. A value of 0 or below, including the negative
     * MATCH_PARENT and WRAP_CONTENT constants, keeps zooming off.
     */
    private int mHeaderHeight;
    private float mLastY;
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        // Everything else is added to mRootContainer, never to the ScrollView itself.
        addView(mRootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        mHeaderContainer.addView(headerView);
    }

    /**
     * The zoom view fills the header behind the header view.
     */
    public void setZoomView(View zoomView) {
        // Index 0 makes it the FrameLayout's first child, so it is drawn beneath the header view.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        mRootContainer.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY stays put while zooming, so this is the whole distance since the zoom
                // began, not the step since the last move.
                int pull = (int) ((ev.getY() - mLastY) / FRICTION);
                if (getScrollY() == 0 && pull > 0 && mHeaderHeight > 0) {
                    mZooming = true;
                    setHeaderHeight(mHeaderHeight + pull);
                    // These moves are consumed here, so neither the ScrollView nor its children
                    // see them.
                    return true;
                }
                // The finger went back up or the view has scrolled: the header returns to its
                // resting height and normal scrolling resumes.
                if (mZooming) {
                    mZooming = false;
                    setHeaderHeight(mHeaderHeight);
                }
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    // A pull is no tap: the pressed child gets a cancel.
                    mZooming = false;
                    setHeaderHeight(mHeaderHeight);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the height changes. Reapplying the LayoutParams requests a new layout.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }
}
