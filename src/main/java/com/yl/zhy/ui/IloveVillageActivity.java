/*
 * Lists "我爱我村" items page by page using BaseRecyclerViewActivity's paging. initBundle reads the
 * id, title and column extras. requestData asks for main-page news for that id and the current
 * page, and parseList maps the reply into BannerBean rows. A tap copies the tapped row into an
 * Item and opens the item's detail page.
 */
package com.yl.zhy.ui;

import android.os.Bundle;

import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.ILoveVillageRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.BannerBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述：我爱我村
 */

public class IloveVillageActivity extends BaseRecyclerViewActivity<BannerBean> {
    /**
     * Stays null when the intent carries no extras; requestData then passes null as it is.
     */
    private String id;
    private String title;
    private String column;

    @Override
    protected BaseRecyclerAdapter getRecyclerAdapter() {
        return new ILoveVillageRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is cast to String, so a non-String value under one of these keys throws
            // ClassCastException.
            id = (String) extras.getSerializable("id");
            title = (String) extras.getSerializable("title");
            column = (String) extras.getSerializable("USER_COLUMN");
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title is fixed here; it is not taken from the "title" extra.
        setActionBarTitle("我爱我村");
    }

    @Override
    protected void requestData() {
        super.requestData();
        // super.requestData runs first, then the news request for the current page; the result
        // arrives through mHandler.
        OKHttpApi.getMainPageNews(id, mCurrentPage, mHandler);
    }

    @Override
    protected List<BannerBean> parseList(Map map) {
        return JsonUtils.getInstance().getHomeBannerList(map);
    }

    @Override
    public void onItemClick(int position, long id) {
        super.onItemClick(position, id);
        // the adapter's rows (all pages), not only the latest page
        List<BannerBean> list = mAdapter.getItems();
        // Every field is copied from the tapped row. The image list is filled from getPath, the
        // same value that is also set as the path below.
        Item item = new Item();
        item.setClick_num(list.get(position).getClick_num());
        item.setContents(list.get(position).getContents());
        item.setTitle(list.get(position).getTitle());
        item.setType(list.get(position).getType());
        item.setId(list.get(position).getId());
        item.setImglists(list.get(position).getPath());
        item.setTypeid(list.get(position).getTypeid());
        item.setAlbumDesc(list.get(position).getAlbumDesc());
        item.setPath(list.get(position).getPath());
        item.setPlat_code(list.get(position).getPlat_code());
        PageTransitionsUtils.jumpItemDetailView(mContext, item);
    }
}
