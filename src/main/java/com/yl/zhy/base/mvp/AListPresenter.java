package com.yl.zhy.base.mvp;

/**
 * Presenter of a paged list: fetches the first page (refresh) or the next one.
 */
public abstract class AListPresenter extends APresenter {

    public abstract void getPageData(boolean isRefresh);
}
