/*
 * Shows a pull-to-refresh, expandable list of monitor categories for one id, and opens a video
 * player when a camera entry is tapped. newInstance packs the area, id and child flag into
 * arguments, and initBundle unpacks them. initBundle, autoRefresh, pull-to-refresh and load-more
 * all request the same list through OKHttpApi with the shared mHttpData callback. On success the
 * callback parses the map into parentList, and setData rebuilds the adapter and click listeners;
 * an empty list or an error switches to mErrorLayout through setControlView. Every callback first
 * checks mRefreshLayout, because onDestroyView's reset nulls the injected views while a request
 * may still be running.
 */
package com.yl.zhy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yl.mcrsdk.ui.MonitorPlayActivity;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.adapter.MonitorManagerAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseFragment;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.MonitorCategory;
import com.yl.zhy.interf.ItemHeadBottomCallBack;
import com.yl.zhy.ui.MonitorRTSPActivity;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondaryRecyclerFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, ItemHeadBottomCallBack, View.OnClickListener {

    private static final String TAG = "SecondaryRecyclerFragme";

    @InjectView(R.id.list_view)
    ExpandableListView mListView;

    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;


    private MonitorManagerAdapter adapter;
    private List<GridNewsFragmentBean> mBeanList;

    private String sArea;
    private String sId;

    /**
     * Holds the last parsed category list, with one expandable group per category and one child
     * per entry of its getListArray.
     */
    private List<MonitorCategory> parentList = new ArrayList<>();
    private boolean hasChild = true;

    /**
     * The arguments use the keys title, id and has_child, which initBundle reads back into sArea,
     * sId and hasChild.
     */
    public static SecondaryRecyclerFragment newInstance(String area, String id, boolean hasChild) {
        Bundle args = new Bundle();
        SecondaryRecyclerFragment fragment = new SecondaryRecyclerFragment();
        args.putString("title", area);
        args.putString("id", id);
        args.putBoolean("has_child", hasChild);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondary_recycler;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        this.sArea = bundle.getString("title");
        this.sId = bundle.getString("id");
        // When the has_child key is absent, the flag keeps its default of true.
        this.hasChild = bundle.getBoolean("has_child", true);
        // Starts a load as soon as the arguments are read; initWidget's autoRefresh then requests
        // the same list again through onRefresh.
        OKHttpApi.getMonitorList(sId, mHttpData);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout.setLoadmoreFinished(false);
                OKHttpApi.getMonitorList(sId, mHttpData);
            }
        });

        // From here on the fragment's own onRefresh is the registered refresh listener, in place
        // of the anonymous one set just above.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Shows the refresh header and triggers onRefresh, which issues the request.
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the same list again, because the request carries only sId and no page. The
        // load-more indicator is stopped at once, without waiting for the response.
        OKHttpApi.getMonitorList(sId, mHttpData);
        mRefreshLayout.finishLoadmore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state that httpFailure sets, so load-more works again after a
        // pull-to-refresh.
        mRefreshLayout.setLoadmoreFinished(false);
        OKHttpApi.getMonitorList(sId, mHttpData);
    }


    /**
     * 回调监听
     *
     * @param position
     */
    @Override
    public void bottomItemOnClickListener(int position) {
        // Copies the bean at this position field by field into an Item and opens its detail page;
        // the position must be an index within mBeanList.
        GridNewsFragmentBean bean = mBeanList.get(position);
        Item item = new Item();

        item.setClick_num(bean.getClick_num());
        item.setContents(bean.getContents());
        item.setTitle(bean.getTitle());
        item.setType(bean.getType());
        item.setId(bean.getId());
        item.setImglists(bean.getPath());
        item.setTypeid(bean.getTypeid());
        item.setVideopath(bean.getVideopath());
        item.setImglists(bean.getPath());
        item.setConsultPic(bean.getConsultPic());
        item.setQuestion(bean.getQuestion());
        item.setPath(bean.getPath());
        item.setPlat_code(bean.getPlat_code());
        item.setCommentsnum(bean.getComment_count());
        item.setName(bean.getReal_name());
        PageTransitionsUtils.jumpItemDetailView(mContext, item);
    }


    /**
     * 监控列表数据回调
     */

    OKHttp mHttpData = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // The views are null after onDestroyView's reset, so a late response returns here
            // without touching them.
            if (mRefreshLayout == null) {
                return;
            }
            // resultCode is unboxed and compared with 0.0, and only 0 counts as success.
            if (0 == resultCode) {
                parentList = JsonUtils.getInstance().getMonitorCategoryList(map);

                // A null or empty list hides the list and shows NODATA. Either way the
                // refresh indicator is stopped.
                if (parentList != null && parentList.size() > 0) {
                    // Shows the list and hides the error layout before the adapter is rebuilt with
                    // the new data.
                    setControlView(true);
                    setData(parentList);
                    mRefreshLayout.finishRefresh();
                } else {
                    setControlView(false);
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    mRefreshLayout.finishRefresh();
                }

            } else {
                // Any other code is handled as a failure.
                httpFailure(resultCode.intValue(), null);
            }

        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            if (mRefreshLayout == null) {
                return;
            }
            // Uses the clickable no-data state and blocks further load-more until onRefresh clears
            // that block.
            mErrorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setLoadmoreFinished(true);
        }

        @Override
        public void httpParseException(String msg) {
            if (mRefreshLayout == null) {
                return;
            }
            // A parse failure shows the network error state and hides the list.
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            mRefreshLayout.finishRefresh();
            setControlView(false);
        }
    };


    /**
     * 设置页面显示状态
     *
     * @param show true 正常显示控件， false 显示无数据和错误页面
     */
    private void setControlView(boolean show) {
        // After each call exactly one of the two views is visible: the refresh layout holding the
        // list, or the error layout.
        if (show) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Shows the loading state while autoRefresh reloads the list through onRefresh.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three injected views; the mRefreshLayout checks in mHttpData depend on this.
        ButterKnife.reset(this);
    }


    private void setData(final List<MonitorCategory> parentList) {
        // The adapter gets true only when the user type equals the ordinary-user string;
        // getUserType must not return null here.
        String userType = AppContext.getInstance().getUserType();

        adapter = new MonitorManagerAdapter(mContext, parentList, userType.equals("普通用户"));

        mListView.setAdapter(adapter);

        // Only updates the arrow icon. Returning false leaves expanding and collapsing to
        // ExpandableListView, so the state read here is the state before the tap. For example, a
        // collapsed group gets arrow_down and is then expanded.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean groupExpanded = parent.isGroupExpanded(groupPosition);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_switch);

                //listview点击事件中position参数刚好是分组的位置
                if (parentList.get(groupPosition).getListArray().size() == 0) {
                    // An empty group only shows a toast, and its arrow stays as it was.
                    Toast.makeText(mContext, "该分类下暂无数据", Toast.LENGTH_LONG).show();
                } else {
                    if (groupExpanded) {
                        iv.setImageResource(R.drawable.arrow_right);
                    } else {
                        iv.setImageResource(R.drawable.arrow_down);
                    }
                }
                return false;
            }
        });


        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // videopath holds either a stream address or a camera id.
                String cameraId = parentList.get(groupPosition).getListArray().get(childPosition).getVideopath();
                if (cameraId.length() > 0 && cameraId.indexOf("http") >= 0) {
                    Intent intent = new Intent(mActivity, MonitorRTSPActivity.class);
                    intent.putExtra("INTENT_ENTITY", cameraId);
                    startActivity(intent);
                } else {
                    MonitorPlayActivity.start(mContext, cameraId, "http://203.0.113.10/msp", "app_user", "PASSWORD_PLACEHOLDER");

                }
                return false;
            }
        });
    }

}
