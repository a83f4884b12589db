/*
 * Extends the base recycler-view injector with two layout containers. inject first runs the
 * superclass binding, then looks up frameLayout and relativeLayout by id and casts them; reset
 * clears the superclass fields before nulling these two.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseRecyclerViewActivity$$ViewInjector;

public class ReleaseCommentActivity$$ViewInjector<T extends ReleaseCommentActivity>
        extends BaseRecyclerViewActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
        target.frameLayout = (FrameLayout) finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
        view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
        target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    }

    /**
     * Mirrors inject, so every bound field is released.
     */
    @Override public void reset(T target) {
        super.reset(target);
        target.frameLayout = null;
        target.relativeLayout = null;
    }
}
