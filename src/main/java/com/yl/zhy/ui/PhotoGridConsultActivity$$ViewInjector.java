/*
 * Binds the grid and empty-state fields of PhotoGridConsultActivity to the views found by id in
 * the given source. On reset, both fields are set back to null.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;

public class PhotoGridConsultActivity$$ViewInjector<T extends PhotoGridConsultActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails on a missing id and names the field in its error. castView then
        // converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.grid, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    }

    @Override
    public void reset(T target)
    {
        target.mGridView = null;
        target.mEmptyLayout = null;
    }
}
