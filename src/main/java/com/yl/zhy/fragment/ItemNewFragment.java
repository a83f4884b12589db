/*
 * Shows one column's items in a recycler list, with a grid of sub-columns in the list header.
 * initBundle reads the Column from the arguments. requestData asks the server for the current page
 * of that column by its node code, with the inherited mHandler as callback. parseList returns the
 * page's items and posts the sub-columns to mSubHandler, which fills the header grid or hides the
 * header. Tapping an item opens its detail page and, unless its type id is "9", raises its click
 * count in the list and reports the click to the server.
 */
package com.yl.zhy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.yl.zhy.AppConfig;
import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.ItemRvAdapter;
import com.yl.zhy.adapter.SubColumnGridAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseGeneralRecyclerFragment;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.NodeResult;
import com.yl.zhy.bean.SubColumn;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.widget.BaseGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemNewFragment extends BaseGeneralRecyclerFragment<Item> {
    private View mHeaderView;
    private List<SubColumn> mSubColumnList = new ArrayList<>();
    private SubColumnGridAdapter mSubColumnAdapter;
    private Column column;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // The id of the column passed by the opener is stored in the inherited mCatalog.
            column = (Column) bundle.getSerializable("INTENT_ENTITY");
            mCatalog = column.getId();
        }
    }

    @Override
    public void initData() {
        // The header is inflated with no parent and is attached to the list adapter at the end of
        // initData.
        mHeaderView = View.inflate(getContext(), R.layout.head_view_item, null);
        mSubColumnAdapter = new SubColumnGridAdapter(getContext(), mSubColumnList);
        BaseGridView mSubGvColumn = (BaseGridView) mHeaderView.findViewById(R.id.gv_subColumn);
        mSubGvColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubColumn subColumn = mSubColumnAdapter.getItem(position);
                if (subColumn != null) {
                    PageTransitionsUtils.jumpSubColumnListView(getActivity(), subColumn);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        // The grid adapter wraps mSubColumnList itself, so refilling that list and notifying is
        // enough to redraw the grid.
        mSubGvColumn.setAdapter(mSubColumnAdapter);
        super.initData();
        // The header view and the system time are set on mAdapter only after the base class's
        // initData has run.
        mAdapter.setHeaderView(mHeaderView);
        // The adapter gets the value stored under "system_time" in AppConfig.
        mAdapter.setSystemTime(AppConfig.getAppConfig(getActivity()).get("system_time"));
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Item item = mAdapter.getItem(position);
        if (item != null) {
            PageTransitionsUtils.jumpItemDetailView(getActivity(), item);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            //更新阅读次数，类型为9时不计入阅读次数
            if (!"9".equals(item.getTypeid())) {
                // The click count is kept as a string, so it is parsed, incremented and turned
                // back into a string; for example "12" becomes "13". A value that is not an
                // integer makes Integer.parseInt throw NumberFormatException.
                item.setClick_num((Integer.parseInt(item.getClick_num()) + 1) + "");
                // Only this row is refreshed, so the new count shows without reloading the list.
                mAdapter.updateItem(position);
                OKHttpApi.saveItemDataClickNum(String.valueOf(item.getId()), mClickNumHandler);
            }
        }
    }

    /**
     * Every callback is empty, so the local count stays raised whether or not the server accepts
     * the click.
     */
    private OKHttp mClickNumHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {

        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }

        @Override
        public void httpParseException(String msg) {
        }
    };

    @SuppressWarnings("unchecked")
    private Handler mSubHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<SubColumn> lists = (List<SubColumn>) msg.obj;
                    // The list is cleared and refilled in place instead of being replaced, because
                    // the grid adapter holds this same instance.
                    mSubColumnList.clear();
                    mSubColumnList.addAll(lists);
                    mSubColumnAdapter.notifyDataSetChanged();
                    // A message with what 1 shows the header and one with what 2 hides it.
                    mAdapter.getHeaderView().setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mAdapter.getHeaderView().setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void sendMessage(int what, List<SubColumn> listEntity) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = listEntity;
        mSubHandler.sendMessage(msg);
    }

    @Override
    protected List<Item> parseList(Map map) {
        // When nodeResult is null, no message is sent, the header keeps its current visibility and
        // null is returned as the item list.
        NodeResult nodeResult = JsonUtils.getInstance().getNodeContents(map);
        List<Item> items = null;
        if (nodeResult != null) {
            items = nodeResult.getItems();
            List<SubColumn> subColumnList = nodeResult.getNodelists();
            // A null or empty sub-column list sends message 2, which hides the header, so a column
            // without sub-columns shows no empty grid.
            if (subColumnList != null && subColumnList.size() > 0) {
                sendMessage(1, subColumnList);
            } else {
                sendMessage(2, subColumnList);
            }
        }
        return items;
    }

    @Override
    protected void requestData() {
        if (column != null) {
            // With no column from the arguments, nothing is requested.
            OKHttpApi.getColumnContentNew(column.getNode_code(), mCurrentPage, mHandler);
        }
    }

    @Override
    protected BaseRecyclerAdapter<Item> getRecyclerAdapter() {
        // The adapter is built with header and footer support, which the sub-column header needs.
        return new ItemRvAdapter(getActivity(), BaseRecyclerAdapter.BOTH_HEADER_FOOTER);
    }

    @Override
    protected Class<Item> getCacheClass() {
        return Item.class;
    }

}
