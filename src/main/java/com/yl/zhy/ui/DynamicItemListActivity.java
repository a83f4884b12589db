/*
 * Pages through the items of the topic passed in the intent. The base's mCurrentPage chooses which
 * page getActiveNodeContents returns, parseList takes the item list out of the parsed
 * DynamicResult, and a tap hands the item at that position to jumpItemDetailView, which opens it
 * by its type.
 */
package com.yl.zhy.ui;

import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.ItemRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.DynamicResult;
import com.yl.zhy.bean.Item;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.List;
import java.util.Map;

/**
 * The items of a topic (an Item of typeid "9" in "INTENT_ENTITY"), page by page from
 * getActiveNodeContents; a tap opens an item by its type.
 */
public class DynamicItemListActivity extends BaseRecyclerViewActivity<Item> {

    private Item item;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        item = (Item) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (item != null)
            setActionBarTitle(item.getTitle());
    }

    @Override
    protected BaseRecyclerAdapter<Item> getRecyclerAdapter() {
        return new ItemRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected void requestData() {
        // Without a topic no request is sent at all.
        if (item != null) {
            OKHttpApi.getActiveNodeContents(item.getId(), mCurrentPage, mHandler);
        }
    }

    @Override
    protected List<Item> parseList(Map map) {
        DynamicResult result = JsonUtils.getInstance().getDynamicResultContents(map);
        // An answer that gives no DynamicResult hands null to the base instead of a list.
        return result == null ? null : result.getItems();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Item clicked = mAdapter.getItem(position);
        if (clicked != null) {
            PageTransitionsUtils.jumpItemDetailView(this, clicked);
        }
    }
}
