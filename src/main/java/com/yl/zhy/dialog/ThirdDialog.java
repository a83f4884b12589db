/*
 * Two-column picker: the left list shows the regions passed in, and the right list shows the towns
 * of the chosen region, fetched with one request per choice. The constructor fills the left list
 * and, when both region and county names are given, marks the matching region and requests its
 * towns. Every town answer goes through townInfoHandler, which lets mGetTownInfoHandler act only
 * on the region chosen last. That handler rebuilds the right list and highlights the county name.
 * Tapping a town passes the region and town to the listener, if one is set, then dismisses the
 * dialog.
 */
package com.yl.zhy.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.DictDialogAdapter;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Area;
import com.yl.zhy.util.DictDataManager;
import com.yl.zhy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择镇级地区弹框
 */
public class ThirdDialog extends MultiDialog {

    public DictDataManager mDictDataManager;
    private ListView mListView1;
    private ListView mListView2;
    private LinearLayout mRootView;
    private int mWidth;
    private View view1, view2, view3;
    private DictDialogAdapter mListView1Adapter;
    private DictDialogAdapter mListView2Adapter;
    /**
     * dictUnit1 is the region chosen last, and late answers are matched against it by reference;
     * dictUnit2 is the town tapped last.
     */
    private Area dictUnit1, dictUnit2;
    private DictItemClickListener mDictItemClickListener;
    /**
     * Left-column regions as given by the caller; row positions index into this list directly.
     */
    private List<Area> areaList;
    /**
     * Towns of the region shown on the right, replaced by each successful answer.
     */
    private List<Area> areaList2;
    /**
     * Names to preselect; both must be non-null for either column to be preselected.
     */
    private String region;
    private String county;

    public ThirdDialog(Context context, List<Area> areaList, String region, String county) {
        super(context);
        mDictDataManager = DictDataManager.getInstance();
        areaList2 = new ArrayList<>();
        this.areaList = areaList;
        this.region = region;
        this.county = county;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The layout is inflated into mContentView before initViews looks up its two list views.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        initViews();
        setTitle("选择村镇");
    }

    private void initViews() {
        mRootView = (LinearLayout) findViewById(R.id.rootview);
        mListView1 = (ListView) findViewById(R.id.listview1);
        mListView2 = (ListView) findViewById(R.id.listview2);
        // Left rows get a white background when selected and gray otherwise, with dividers; the
        // right column is styled the same way each time it is built.
        mListView1Adapter = new DictDialogAdapter(mContext, areaList);
        mListView1Adapter.setSelectedBackground(R.drawable.select_white);
        mListView1Adapter.setHasDivider(true);
        mListView1Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
        mListView1.setAdapter(mListView1Adapter);
        // Every region whose name matches starts its own town request. With duplicate names,
        // dictUnit1 ends up as the last match, and only its answer is shown.
        if (region != null && county != null) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getName().equals(region)) {
                    mListView1Adapter.setSelectedItem(i);
                    dictUnit1 = areaList.get(i);
                    OKHttpApi.getRegionData(dictUnit1.getCode(), townInfoHandler(dictUnit1));
                }
            }
        }

        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // dictUnit1 changes before the request goes out, so any answer still pending for
                // the previous region stops matching in townInfoHandler.
                dictUnit1 = areaList.get(position);
                mListView1Adapter.setSelectedItem(position);
                // Each tap sends a new request. The right column is rebuilt only when that
                // response arrives, and only while its region is still the chosen one.
                OKHttpApi.getRegionData(dictUnit1.getCode(), townInfoHandler(dictUnit1));
            }
        });
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // The town is read from the adapter behind the tapped list, that is, the right
                // column as currently displayed.
                dictUnit2 = (Area) adapterView.getItemAtPosition(position);
                notifyDictItemClick(dictUnit1, dictUnit2);
            }
        });
    }

    /**
     * Passes the answer for region on to mGetTownInfoHandler only while region is still the chosen
     * one, so a late answer for a region tapped earlier does not replace the later one.
     */
    private OKHttp townInfoHandler(final Area region) {
        return new OKHttp() {
            @Override
            public void httpSuccess(Double resultCode, Map map) {
                // Identity check with ==, not equals: a different Area object with the same code
                // does not match.
                if (region == dictUnit1) {
                    mGetTownInfoHandler.httpSuccess(resultCode, map);
                }
            }

            @Override
            public void httpFailure(int responseCode, String responseStr) {
                if (region == dictUnit1) {
                    mGetTownInfoHandler.httpFailure(responseCode, responseStr);
                }
            }

            @Override
            public void httpParseException(String jsonError) {
                if (region == dictUnit1) {
                    mGetTownInfoHandler.httpParseException(jsonError);
                }
            }
        };
    }

    /**
     * 获取镇级信息
     */
    private OKHttp mGetTownInfoHandler = new OKHttp() {
        @SuppressWarnings({"rawtypes"})
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // resultCode is unboxed for this comparison, so a null Double throws
            // NullPointerException here.
            if (0 == resultCode) {//请求成功
                // The old list is emptied before the reference is replaced with the freshly parsed
                // one.
                areaList2.clear();
                areaList2 = JsonUtils.getInstance().getRegionData(map);
                // A new adapter replaces the old one on every successful answer rather than
                // updating it.
                mListView2Adapter = new DictDialogAdapter(mContext, areaList2);
                mListView2Adapter.setSelectedBackground(R.drawable.select_white);
                mListView2Adapter.setHasDivider(true);
                mListView2Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
                mListView2.setAdapter(mListView2Adapter);
                // County preselection runs on every successful answer, not only the first: if a
                // region chosen later also has a town named county, that row is highlighted, and
                // every matching index is passed to setSelectedItem in turn.
                if (region != null && county != null) {
                    for (int i = 0; i < areaList2.size(); i++) {
                        if (areaList2.get(i).getName().equals(county)) {
                            mListView2Adapter.setSelectedItem(i);
                        }
                    }
                }
            } else if (HttpResultCode.NO_DATA_CODE == resultCode) {
                //查询不到相关数据
                UIHelper.showToast(mContext, "没有查询到相关数据!");
            } else {
                UIHelper.showToast(mContext, "查询数据失败!");
            }
        }

        @Override
        public void httpFailure(int responseCode, String responseStr) {
            UIHelper.showToast(mContext, "查询数据失败!");
        }

        @Override
        public void httpParseException(String jsonError) {
            UIHelper.showToast(mContext, "查询数据失败!");
        }
    };

    /**
     * Receives the chosen region and town when a town row is tapped.
     */
    public static interface DictItemClickListener {
        public void onDictItemClick(Area item1, Area item2);
    }

    private void notifyDictItemClick(Area option1, Area option2) {
        if (mDictItemClickListener != null) {
            mDictItemClickListener.onDictItemClick(option1, option2);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }

    /**
     * Replaces any earlier listener; passing null makes town taps only close the dialog.
     */
    public final void setOnItemClickListener(DictItemClickListener listener) {
        mDictItemClickListener = listener;
    }
}
