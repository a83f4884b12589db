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
    private String id;
    private String title;
    private String column;
    /**
     * Holds the most recently parsed list, which item taps index into.
     */
    private List<BannerBean> list;

    @Override
    protected BaseRecyclerAdapter getRecyclerAdapter() {
        return new ILoveVillageRvAdapter(mContext, 2);
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Values are read as serializables and cast to String, so callers must put Strings
            // under these keys.
            id = (String) extras.getSerializable("id");
            title = (String) extras.getSerializable("title");
            column = (String) extras.getSerializable("USER_COLUMN");
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActionBarTitle("我爱我村");
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Always asks for page 1, whatever page the base class has reached.
        OKHttpApi.getMainPageNews(id, 1, mHandler);
    }

    @Override
    protected List<BannerBean> parseList(Map map) {
        // Kept so that onItemClick can map a position back to its banner.
        list = JsonUtils.getInstance().getHomeBannerist(map);
        return list ;
    }

    /**
     * Copies the tapped banner's fields into an Item, as the detail page takes an Item.
     */
    @Override
    public void onItemClick(int position, long id) {
        super.onItemClick(position, id);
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
