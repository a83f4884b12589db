package com.yl.zhy.base.mvp;

import android.content.Context;

/**
 * Presenter base: the host sets mContext, and onDestroy lets it go.
 */
public abstract class APresenter {
    public Context mContext;

    public void onDestroy() {
        mContext = null;
    }
}
