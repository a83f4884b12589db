/*
 * Shows one column's items as a list with pull-to-refresh and load-more. initBundle reads what
 * newInstance packs, and initWidget wires the refresh layout and starts a refresh. onRefresh and
 * onLoadmore request a page through getMainGridFragmentSon, passing the column name and id, with
 * mNewsHandler as the callback. The shared page counter decides whether that handler replaces or
 * extends the list. Row taps either open ExhibitionHallActivity or a detail page, and like taps go
 * to a handler that only shows toasts.
 */
package com.yl.zhy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yl.zhy.R;
import com.yl.zhy.adapter.GridColumnAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseFragment;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.interf.ItemHeadBottomCallBack;
import com.yl.zhy.interf.ItemHeadBottomComment;
import com.yl.zhy.interf.ItemHeadBottomFabulous;
import com.yl.zhy.ui.ExhibitionHallActivity;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

/**
 * @des 栏目fragment
 */

public class GridColumnFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener,ItemHeadBottomCallBack,View.OnClickListener,ItemHeadBottomFabulous,ItemHeadBottomComment {
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    private String sArea;//头部栏目名称
    private String sId;//栏目ID
    /**
     * Holds the page last requested. onRefresh sets it to 1 and onLoadmore raises it before
     * sending. mNewsHandler reads it to choose between replacing and appending.
     */
    private int page=1;
    private boolean hasChild = false;//是否有自栏目
    private List<GridNewsFragmentBean> mBeanList;//栏目集合
    private GridColumnAdapter adapter;//栏目适配
    /**
     * Written only by the comment callback; detail pages get a new Item built from the tapped
     * bean.
     */
    private Item item=new Item();
    /**
     * The keys written here must match the ones initBundle reads.
     */
    public static GridColumnFragment newInstance(String title, String id, boolean hasChild) {
        Bundle args=new Bundle();
        GridColumnFragment f=new GridColumnFragment();
        args.putString("title",title);
        args.putString("id",id);
        args.putBoolean("has_child",hasChild);
        f.setArguments(args);
        return f;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grid_column;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        sArea=bundle.getString("title");
        sId = bundle.getString("id");
        // Defaults to false when the key is missing; missing strings leave sArea and sId null.
        this.hasChild = bundle.getBoolean("has_child",false);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // autoRefresh runs onRefresh, so loading starts only after the listeners and footer above
        // are in place.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 创建adapter并绑定
     * @param beans
     */
    public void setRecyclerAdapter(List<GridNewsFragmentBean> beans){
        // Rebuilt on each first-page load. Later pages are appended to mBeanList and shown through
        // notifyDataSetChanged on this adapter.
        adapter = new GridColumnAdapter(mContext, beans);
        adapter.setCallBack(this);
        adapter.setItemHeadBottomFabulousListener(this);
        adapter.setItemHeadBottomCommentListener(this);
        mRecyclerView.setAdapter(adapter);

    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raising the counter first makes the handler append. For example, after a refresh the
        // first load-more requests page 2.
        page++;
        OKHttpApi.getMainGridFragmentSon(hasChild, sArea, sId, page, mNewsHandler);
        mRefreshLayout.finishLoadmore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Turns load-more back on after a short page or a failure turned it off.
        mRefreshLayout.setLoadmoreFinished(false);
        OKHttpApi.getMainGridFragmentSon(hasChild, sArea, sId, page, mNewsHandler);
    }

    @Override
    public void bottomItemOnClickListener(int position) {
        // position indexes mBeanList, the list the adapter was built from.
        GridNewsFragmentBean bean = mBeanList.get(position);
        // Items carrying an active_id open the exhibition hall of that active. Only those with a
        // null active_id are copied into a local Item and opened.
        if(bean.getActive_id()!=null){
            Intent intent = new Intent(mContext, ExhibitionHallActivity.class);
            // The activity gets this column's id and name together with the row's own title and
            // active_id.
            intent.putExtra("id", sId);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("USER_COLUMN", sArea);
            intent.putExtra("active_id", bean.getActive_id());
            mContext.startActivity(intent);
            return;
        }
        Item item=new Item();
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
        item.setRelease_time(bean.getRelease_time());
        item.setUp_thumbs(bean.getUp_thumbs());
        item.setActive_id(bean.getActive_id());
        PageTransitionsUtils.jumpItemDetailView(mContext,item);
    }
    /**
     * Afterwards exactly one of the list and the error layout is visible.
     */
    private void setControlView(boolean isVisible) {
        if (isVisible) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Retrying from the error layout shows the loading state and restarts from page 1 through
        // onRefresh.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取数据回调
     */
    private OKHttp mNewsHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Any non-zero result code is handled as a failure.
            if(0.0==resultCode){
                // The first page is parsed here only to pick the view: rows show the list, and an
                // empty result shows the error layout with NODATA.
                if (page == 1) {
                    List<GridNewsFragmentBean> list = JsonUtils.getInstance().getGridNewsFragmentBean(map);
                    if (list.size() > 0) {
                        setControlView(true);
                    } else {
                        setControlView(false);
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }
                if (page == 1) {
                    // The map is parsed again, and the new list and adapter replace all earlier
                    // pages.
                    mBeanList = JsonUtils.getInstance().getGridNewsFragmentBean(map);
                    setRecyclerAdapter(mBeanList);
                    mRefreshLayout.finishRefresh();
                } else {
                    // Pages after the first are added to the end of the current list.
                    List<GridNewsFragmentBean> newsList = JsonUtils.getInstance().getGridNewsFragmentBean(map);
                    mBeanList.addAll(newsList);
                    adapter.notifyDataSetChanged();
                    // Fewer than 20 rows marks the last page. For example, 7 rows on page 4 stop
                    // load-more until a refresh turns it on again.
                    if (newsList.size() < 20) {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                // Runs on both branches and closes a pending load-more after 500 ms.
                mRefreshLayout.finishLoadmore(500);
            } else {
                // The result code is passed on as the status code, with a null response string.
                httpFailure(resultCode.intValue(), null);
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // A clickable error layout routes taps to onClick for a retry. The view is not
            // switched here, so a list already shown stays on screen.
            mErrorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore(500);
            mRefreshLayout.setLoadmoreFinished(true);
        }

        @Override
        public void httpParseException(String msg) {
            // A parse error hides the list and shows the error layout with NETWORK_ERROR.
            setControlView(false);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore(500);
            mRefreshLayout.setLoadmoreFinished(true);
        }
    };

    @Override
    public void ItemHeadBottomCommentListener(String item_id) {
        // Only records the id; nothing is requested.
        item.setId(item_id);
    }

    @Override
    public void ItemHeadBottomFabulousListener(String item_id) {
        // The reply only shows a toast; the rows and their counts stay as they are.
        OKHttpApi.getThumbsUp(item_id, mFavCommentHandler);
    }
    private OKHttp mFavCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Only result code 0 counts as a like. Any other code shows the already-liked
            // message; an HTTP failure or a parse error shows a plain failure message.
            if (resultCode == 0) {
                UIHelper.showToast(mContext, "点赞成功!");
            } else{
                UIHelper.showToast(mContext, "点赞失败,您已经赞过了!");
            }

        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            UIHelper.showToast(mContext,"点赞失败!");
        }

        @Override
        public void httpParseException(String msg) {
            UIHelper.showToast(mContext,"点赞失败!");
        }
    };
}
