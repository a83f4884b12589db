/*
 * Edits the channel order in one grid. The grid holds a title row, the user's columns (type 3), a
 * second title row, then recommended columns (type 4), each list taken from AppContext or else the
 * disk cache. Drags start in the adapter through onStartDrag, and onItemMove reorders mData in
 * place. Tapping the collapse icon saves both lists as comma-joined node codes, and a successful
 * save fetches the column list again for ColumnHandler. Every reply path of both handlers ends in
 * finish, so the screen closes after any save attempt.
 */
package com.yl.zhy.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.adapter.ChannelAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.cache.CacheManager;
import com.yl.zhy.interf.ItemDragHelperCallBack;
import com.yl.zhy.interf.OnChannelDragListener;
import com.yl.zhy.util.ColumnHandler;
import com.yl.zhy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增栏目页
 */
public class NewChannelActivity extends BaseActivity implements OnChannelDragListener {
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.icon_collapse)
    ImageView mIconCollapse;

    private ChannelAdapter mAdapter;
    /**
     * Backs the adapter. The item types set in generateData decide both the grid span and which
     * saved list a column goes into.
     */
    private List<Column> mData = new ArrayList<>();

    /**
     * Created in initWidget; onStartDrag uses it, so drags depend on initWidget having run.
     */
    private ItemTouchHelper mHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_channel;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void onStartDrag(BaseViewHolder baseViewHolder) {
        mHelper.startDrag(baseViewHolder);
    }

    @Override
    protected void initWidget() {
        generateData();
        mAdapter = new ChannelAdapter(mData);
        // Four cells per row: getSpanSize gives types 3 and 4 one cell each and every other type
        // the full width of 4.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                return (type == 3 || type == 4) ? 1 : 4;
            }
        });
        // The adapter reports drag starts through onStartDrag, which hands them to mHelper.
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);
        // The screen is left only through the save round trip, since the handlers call finish.
        mIconCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChannelData();
            }
        });
    }

    /**
     * 生成item数据
     */
    private void generateData() {
        mData.add(new Column(1, "我的频道"));
        //用户自定义栏目
        List<Column> userColumnList = AppContext.getInstance().getUserColumnList();

        // An empty or missing in-memory list falls back to the object cached under USER_COLUMN; if
        // that is absent too, the section is left empty.
        if (userColumnList == null || userColumnList.size() < 1) {
            ListEntity userListEntity = (ListEntity) CacheManager.readObject(this, "USER_COLUMN");
            if (userListEntity != null) {
                userColumnList = userListEntity.getList();
            }
        }

        int userSize = 0;
        if (userColumnList != null) {
            userSize = userColumnList.size();
        }

        for (int i = 0; i < userSize; i++) {
            Column column = userColumnList.get(i);
            // Type 3 gives the column one grid cell and files it under the favourite list in
            // saveChannelData.
            column.setItemType(3);
            mData.add(column);
        }

        mData.add(new Column(2, "频道推荐"));

        List<Column> otherColumnList = AppContext.getInstance().getOtherColumnList();

        // The same fallback as above, using the OTHER_COLUMN cache.
        if (otherColumnList == null || otherColumnList.size() < 1) {
            ListEntity otherListEntity = (ListEntity) CacheManager.readObject(this, "OTHER_COLUMN");
            if (otherListEntity != null) {
                otherColumnList = otherListEntity.getList();
            }
        }

        int otherSize = 0;
        if (otherColumnList != null) {
            otherSize = otherColumnList.size();
        }

        for (int i = 0; i < otherSize; i++) {
            Column column = otherColumnList.get(i);
            // Type 4 files the column under the recommended list in saveChannelData.
            column.setItemType(4);
            mData.add(column);
        }
    }


    @Override
    public void onItemMove(int startPos, int endPos) {
        // Removing and then inserting at endPos lands the column exactly at endPos: a move from 2
        // to 5 shifts items 3 to 5 up to 2 to 4. itemType is not changed, and saveChannelData
        // groups by itemType.
        Column startChannel = mData.get(startPos);
        mData.remove(startPos);
        mData.add(endPos, startChannel);
        mAdapter.notifyItemMoved(startPos, endPos);
    }

    private OKHttp mChannelHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // After a successful save the column list is fetched again. When StringUtils.isEmpty
            // holds for the region id, an empty string is sent in its place.
            if (resultCode == 0d) {
                String regionId = AppContext.getInstance().getUserRegionId();
                if(StringUtils.isEmpty(regionId)) {
                    regionId = "";
                }
                OKHttpApi.getColumn(regionId, mColumnHandler);
            } else {
                finish();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            finish();
        }

        @Override
        public void httpParseException(String msg) {
            finish();
        }
    };

    private OKHttp mColumnHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0d == resultCode) {
                List<Column> columnList = JsonUtils.getInstance().getColumnList(map);
                // A null parse result skips the ColumnHandler handoff, but the screen still
                // finishes.
                if (columnList != null) {
                    ListEntity listEntity = new ListEntity();
                    listEntity.setList(columnList);
                    ColumnHandler columnHandler = new ColumnHandler(mContext);
                    columnHandler.sendMessage(1, listEntity);
                }
                finish();
            } else {
                finish();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            finish();
        }

        @Override
        public void httpParseException(String msg) {
            finish();
        }
    };

    /**
     * 保存频道数据
     */
    private void saveChannelData() {
        // Example: title, A(3), B(3), title, C(4), with title rows of neither type, gives fav
        // "A,B" and rec "C"; rows of any other type are skipped.
        String favNodeData = "";
        String recNodeData = "";

        for (Column column : mData) {
            int itemType = column.getItemType();
            String node = column.getNode_code();
            if(itemType == 4) {
                // The isEmpty test decides whether a comma is needed, so the first code is stored
                // without a leading comma.
                if(StringUtils.isEmpty(recNodeData)) {
                    recNodeData = node;
                } else {
                    recNodeData += "," + node;
                }
            } else if(itemType == 3) {
                if(StringUtils.isEmpty(favNodeData)) {
                    favNodeData = node;
                } else {
                    favNodeData += "," + node;
                }
            }
        }
        // A section with no columns is sent as an empty string, and mChannelHandler handles the
        // reply.
        OKHttpApi.saveChannelData(favNodeData, recNodeData, mChannelHandler);
    }
}
