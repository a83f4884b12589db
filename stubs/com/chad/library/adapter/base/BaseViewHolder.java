/* Stand-in for BRVAH's BaseViewHolder: a plain RecyclerView.ViewHolder (the app passes it to
 * ItemTouchHelper.startDrag). Written from this app's callers. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
