/*
 * Abstract list fragment that shows one RecyclerView whose items are whole header views: an
 * optional video-or-banner head, a grid menu, and a titled news list. Pull-to-refresh resets the
 * page to 1 and requests news and banner data through OKHttpApi. Load-more requests the next news
 * page, and the asynchronous handlers fill or extend the news list and end the refresh animations.
 * The banner reply either fills the carousel or turns the head into a video preview that plays
 * inline. Closing the player scrolls the list back to the position recorded on the last scroll
 * state change. setHeadView must be called before initData, and initData needs the head views that
 * initWidget inflates.
 */
package com.yl.zhy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseHeadRecyclerViewAdapter;
import com.yl.zhy.adapter.CountryGridViewAdapter;
import com.yl.zhy.adapter.HeadBottomAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.BannerBean;
import com.yl.zhy.bean.GridBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.NewsBean;
import com.yl.zhy.interf.ItemGridHeadCallBack;
import com.yl.zhy.interf.ItemHeadBottomCallBack;
import com.yl.zhy.interf.ItemHeadBottomComment;
import com.yl.zhy.interf.ItemHeadBottomFabulous;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.util.BannerImageLoader;
import com.yl.zhy.widget.MyGridLayoutManager;
import com.yl.zhy.widget.MyStaggerGrildLayoutManger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView + GridView + BottomRecyclerView
 */
public abstract class BaseHeadRecyclerViewFragment extends BaseFragment implements ItemGridHeadCallBack, ItemHeadBottomCallBack, ItemHeadBottomFabulous, ItemHeadBottomComment,
        OnBannerListener, OnRefreshListener, OnLoadmoreListener {

    /**
     * Set to the hosting activity in initWidget and used for every inflate, adapter and request
     * below.
     */
    public Context mContext;

    /**
     * Read by initData and setBannerView, so a change made after initData has no effect until
     * initData runs again.
     */
    private boolean showHead = false;
    private String bottomTitle;
    @InjectView(R.id.recyclerview_lrts)
    RecyclerView mRecyclerviewLrts;
    private LinearLayoutManager mLayoutManagerBottom;
    /**
     * Header views in display order, handed to BaseHeadRecyclerViewAdapter as its items.
     */
    private List<View> viewList = new ArrayList<>();
    private View headGridView, headBottomView, headView;
    private RecyclerView bottomRecycler;

    private HeadBottomAdapter bottomAdapter;
    private Banner banner;
    /**
     * Banner entries of the picture-and-text kind, kept aligned with carousel positions so
     * OnBannerClick can index it directly.
     */
    private List<BannerBean> mBeanList = new ArrayList<>();

    public CountryGridViewAdapter gridViewAdapter;
    /**
     * Column code sent with every news and banner request from onRefresh and onLoadmore; setColumn
     * replaces it.
     */
    private String headingCode = "4003";
    /**
     * Page of the latest news request: onLoadmore raises it, onRefresh resets it to 1, and a
     * failed later page lowers it again.
     */
    private int mPage = 1;
    //下拉刷新控件
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    //分类名
    private String mColumn;
    private String type = "";
    private LayoutInflater inflater;
    //GestureDetector
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;
    private GestureDetector mGestureDetector;
    @InjectView(R.id.videoview)
    NiceVideoPlayer mVideoView;
    @InjectView(R.id.videoview_layout)
    FrameLayout videoviewLayout;
    private FrameLayout imageview_layout;
    private ImageView imageview;
    private TxVideoPlayerController controller;
    @InjectView(R.id.btn_closer)
    Button btn_closer;
    private TextView imageview_layout_title, imageview_layout_bottom;
    /**
     * Filled only by a banner reply in video mode, together with videoBean, and read by the
     * preview's click handler.
     */
    private String videourl = "";//视频链接地址
    private BannerBean videoBean;
    public boolean mIsFullScreen = false;
    private long mVideoTotalTime = 0; //视频总时间
    private boolean mIntoSeek = false; //是否是拖动滑块导致的播放
    private long mSeek = 0; //拖拽滑块实现的播放毫秒值
    private boolean mIsFastFinish = false; //拖动滑块已经观看完的视频是否能立刻重播
    private boolean isPlay = false;
    /**
     * Top edge of the first attached list child and its adapter position, recorded on scroll state
     * changes and restored by scrollToPosition.
     */
    private int lastOffset;
    private int lastPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_recycler_view;
    }

    /**
     * Only stores the flags, which initData and setBannerView read later.
     */
    public void setHeadView(boolean head, String sTitle) {
        this.showHead = head;
        this.bottomTitle = sTitle;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mContext = getActivity();
        inflater = LayoutInflater.from(mContext);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));//使RefreshFooter生效
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Starts a refresh through the listener set just above, which ends in onRefresh and the
        // first requests.
        mRefreshLayout.autoRefresh();
        // A staggered grid with one span works as a plain vertical list of the header views.
        MyStaggerGrildLayoutManger layoutManager = new MyStaggerGrildLayoutManger(mContext, 1, StaggeredGridLayoutManager.VERTICAL);
        // Hook for subclasses; it runs before the layout manager is set and before the head views
        // exist.
        init();
        mRecyclerviewLrts.setLayoutManager(layoutManager);
        // Inflated without a parent because they become list items only when initData hands them
        // to the adapter.
        headGridView = inflater.inflate(R.layout.view_head_recycler, null);
        headBottomView = inflater.inflate(R.layout.view_head_bottom_recycler, null);
        headView = inflater.inflate(R.layout.head_view, null);
        // Pauses a playing video, shows the preview again and returns the list to the last
        // recorded position, since the player may have changed the scroll.
        btn_closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                imageview_layout.setVisibility(View.VISIBLE);
                videoviewLayout.setVisibility(View.GONE);
                scrollToPosition();
            }
        });
        // These views live inside headView and are found here so that the banner handler and
        // initVideo can change them.
        imageview_layout = (FrameLayout) headView.findViewById(R.id.imageview_layout);
        imageview = (ImageView) headView.findViewById(R.id.imageview);
        imageview_layout_title = (TextView) headView.findViewById(R.id.imageview_layout_title);
        imageview_layout_bottom = (TextView) headView.findViewById(R.id.imageview_layout_bottom);
        imageview_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initVideo(videourl);
            }
        });

        // Records position and offset on every scroll state change, so scrollToPosition has a
        // value whenever the player is closed.
        mRecyclerviewLrts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });

    }

    protected void init() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Empties the list first, so calling initData again does not add the heads twice.
        viewList.removeAll(viewList);
        if (showHead) {
            viewList.add(headView);//视频头
        }
        viewList.add(headGridView);// WG点击菜单头
        viewList.add(headBottomView);//最新信息

        //设置头View
        BaseHeadRecyclerViewAdapter baseHeadRecyclerViewAdapter = new BaseHeadRecyclerViewAdapter(mContext, viewList);
        mRecyclerviewLrts.setAdapter(baseHeadRecyclerViewAdapter);

        //设置轮播图
        setBannerView(headView);
        //设置底部标题和底部适配器
        setBottom(headBottomView);
    }

    /**
     * The title is the one given to setHeadView; the adapter itself is set later by
     * setBottomAdapter when the first news page arrives.
     */
    private void setBottom(View view) {
        bottomRecycler = (RecyclerView) view.findViewById(R.id.headBottonRv);
        TextView textViewTitle = (TextView) view.findViewById(R.id.headBottonTitleTv);//最新
        textViewTitle.setText(bottomTitle);
        mLayoutManagerBottom = new LinearLayoutManager(mContext);
        bottomRecycler.setLayoutManager(mLayoutManagerBottom);
    }

    /**
     * 设置条目名字
     */
    public void setMenuName(List<GridBean> mBeanList) {
        // A four-column grid with scrolling disabled; each call builds a new adapter over the
        // given list and sends clicks back to this fragment.
        RecyclerView headRv = (RecyclerView) headGridView.findViewById(R.id.headRv);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 4);
        layoutManager.setScrollEnabled(false);
        headRv.setLayoutManager(layoutManager);
        gridViewAdapter = new CountryGridViewAdapter(mContext, mBeanList);
        gridViewAdapter.setItemHeadCallBack(this);
        headRv.setAdapter(gridViewAdapter);
    }

    /**
     * 设置列表数据
     */
    public void setNewsList(String coid) {
        // Both requests answer asynchronously through their handlers; the news request uses the
        // current mPage.
        OKHttpApi.getMainPageNews(coid, mPage, mNewsHandler);
        OKHttpApi.getMainPageBanner(coid, mBannerHandler);
    }

    /**
     * News items shown by bottomAdapter: page 1 replaces the list, later pages append to it.
     */
    private List<NewsBean> columnList;
    private OKHttp mNewsHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0 == resultCode) {
                // Page 1 replaces columnList and builds a new adapter over it, also for an empty
                // first page, so the adapter always shows columnList.
                if (mPage == 1) {
                    columnList = JsonUtils.getInstance().getHomeNewsList(map);
                    setBottomAdapter(columnList);
                    // A null field means ButterKnife.reset has already run, so the refresh view is
                    // gone and nothing is left to finish.
                    if (mRefreshLayout == null) {
                        return;
                    }
                    mRefreshLayout.finishRefresh(500);
                } else {
                    List<NewsBean> list = JsonUtils.getInstance().getHomeNewsList(map);
                    columnList.addAll(list);
                    bottomAdapter.notifyDataSetChanged();
                    // A later page with 11 or fewer items is taken as the last one; for example,
                    // page 3 returning 8 items turns load-more off until the next refresh.
                    if (list.size() <= 11 && mRefreshLayout != null) {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                // Also runs after page 1, so a load-more spinner started during a refresh is ended
                // as well.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore(500);
                }
            } else {
                // Any other code is handled as a failure.
                httpFailure(resultCode.intValue(), null);
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // A later page that failed is taken back, so the next load-more asks for it again.
            if (mPage > 1) {
                mPage--;
            }
            // finishRefresh and finishLoadmore are both called because the handler cannot tell
            // which gesture started the request; 500 is the delay in milliseconds.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadmore(500);
            }
        }

        @Override
        public void httpParseException(String msg) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadmore(500);
            }
        }
    };
    private OKHttp mBannerHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Only the first entry's type picks the mode: picture-and-text fills the carousel with
            // all entries, and any other type uses the first entry as a video.
            if (0 == resultCode) {
                List<BannerBean> homeBannerist = JsonUtils.getInstance().getHomeBannerList(map);
                // A null or empty reply leaves the current banner or preview as it is.
                if (homeBannerist == null || homeBannerist.size() == 0) {
                    return;
                }
                if (homeBannerist.get(0).getType().equals("图文")) {
                    mBeanList.clear();
                    mBeanList.addAll(homeBannerist);
                    initBanner(homeBannerist);
                } else {
                    // Video mode hides the carousel, shows the preview image and title, and keeps
                    // the url and entry for initVideo.
                    videoBean = homeBannerist.get(0);
                    imageview_layout.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    videourl = videoBean.getVideopath();
                    ImageManager.getInstance().loadImage(mContext, videoBean.getPreview_img(), R.drawable.default_banner1, imageview);
                    imageview_layout_title.setText(videoBean.getTitle());
                }
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(500);
            }
        }

        @Override
        public void httpParseException(String msg) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(500);
            }
        }
    };

    /**
     * @desc设置手机显示新闻适配器
     */
    public void setBottomAdapter(List<NewsBean> newsList) {
        // Each call builds a new adapter over the given list, which is columnList itself, so later
        // appends plus notifyDataSetChanged show the new items.
        bottomRecycler.setHasFixedSize(true);
        bottomAdapter = new HeadBottomAdapter(mContext, newsList);
        bottomAdapter.setItemHeadBottomCallBack(this);
        bottomAdapter.setItemHeadBottomFabulousListener(this);
        bottomAdapter.setItemHeadBottomCommentListener(this);
        bottomRecycler.setAdapter(bottomAdapter);
    }

    /**
     * 设置轮播图
     */
    public void setBannerView(View view) {
        // The click listener is set once here; initBanner later changes only the images and
        // titles.
        banner = (Banner) view.findViewById(R.id.banner);
        //设置点击事件
        banner.setOnBannerListener(this);
        if (showHead) {
            banner.setVisibility(View.VISIBLE);
            setBannerDefaultImage();
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * 播放视频
     **/
    public void initVideo(String videourl) {
        imageview_layout.setVisibility(View.GONE);
        videoviewLayout.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);
        if (mVideoView.isPaused()) {
            mVideoView.restart();
        } else if (!TextUtils.isEmpty(videourl)) {
            controller = new TxVideoPlayerController(mContext);
            controller.setTitle(videoBean.getTitle());
            ImageManager.getInstance().loadImage(mContext, videoBean.getPreview_img(), R.drawable.default_banner1, controller.imageView());
            mVideoView.setController(controller);
            mVideoView.setUp(videourl, null);
            mVideoView.start();
        } else {
            UIHelper.showToast(mContext, "没有播放地址！");
        }
    }

    /**
     * 轮播图数据
     **/
    public void initBanner(List<BannerBean> beanList) {
        // For example, with three entries where the second has no image, the carousel gets two
        // images and mBeanList drops the second entry, so position 1 opens the third entry.
        List<String> urlList = new ArrayList<String>();
        List<String> stringList = new ArrayList<String>();
        // Entries without images are skipped and dropped from mBeanList, so carousel positions
        // keep matching mBeanList.
        for (int i = 0; i < beanList.size(); i++) {
            List<String> s_image = beanList.get(i).getPath();
            if (s_image.size() > 0) {
                urlList.add(s_image.get(0));
                stringList.add(beanList.get(i).getTitle());
            } else {
                mBeanList.remove(beanList.get(i));
            }
        }
        banner.update(urlList, stringList);
    }

    /**
     * banner默认图
     */
    private void setBannerDefaultImage() {
        List<Integer> ImagesList = new ArrayList<Integer>();
        ImagesList.add(R.drawable.default_banner1);
        ImagesList.add(R.drawable.default_banner2);

        List<String> titleList = new ArrayList<String>();
        titleList.add("默认图片");
        titleList.add("默认图片");
        banner.setBannerStyle(5);
        banner.setImageLoader(new BannerImageLoader());
        banner.start();

    }

    /**
     * 轮播图条目点击事件
     */
    @Override
    public void OnBannerClick(int position) {

        // Positions beyond mBeanList are ignored; for example, clicks on the default images while
        // mBeanList is still empty do nothing.
        if (mBeanList == null || mBeanList.size() <= position) {
            return;
        }
        // Copies the banner entry's fields into an Item for the detail screen.
        Item item = new Item();
        item.setClick_num(mBeanList.get(position).getClick_num());
        item.setContents(mBeanList.get(position).getContents());
        item.setTitle(mBeanList.get(position).getTitle());
        item.setType(mBeanList.get(position).getType());
        item.setId(mBeanList.get(position).getId());
        item.setTypeid(mBeanList.get(position).getTypeid());
        item.setImglists(mBeanList.get(position).getPath());
        item.setVideopath(mBeanList.get(position).getVideopath());
        item.setPath(mBeanList.get(position).getPath());
        item.setPlat_code(mBeanList.get(position).getPlat_code());
        item.setRelease_time(mBeanList.get(position).getRelease_time());
        PageTransitionsUtils.jumpItemDetailView(mContext, item);
    }

    @Override
    public void bottomItemOnClickListener(int position) {
        // Position -1 only swaps the player back to the preview; any other position indexes
        // columnList.
        if (position == -1) {
            imageview_layout.setVisibility(View.VISIBLE);
            videoviewLayout.setVisibility(View.GONE);
        } else {
            // The click count is sent first and its reply is not awaited; the detail screen opens
            // right away.
            OKHttpApi.saveItemDataClickNum(columnList.get(position).getId() + "", mUpdateClickHandler);
            Item item = new Item();
            item.setClick_num(columnList.get(position).getClick_num());
            item.setContents(columnList.get(position).getContents());
            item.setTitle(columnList.get(position).getTitle());
            item.setType(columnList.get(position).getType());
            item.setId(columnList.get(position).getId());
            item.setImglists(columnList.get(position).getPath());
            item.setTypeid(columnList.get(position).getTypeid());
            item.setVideopath(columnList.get(position).getVideopath());
            item.setImglists(columnList.get(position).getPath());
            item.setConsultPic(columnList.get(position).getConsultPic());
            item.setQuestion(columnList.get(position).getQuestion());
            item.setPath(columnList.get(position).getPath());
            item.setPlat_code(columnList.get(position).getPlat_code());
            item.setCommentsnum(columnList.get(position).getComment_count());
            item.setName(columnList.get(position).getReal_name());
            item.setRelease_time(columnList.get(position).getRelease_time());
            PageTransitionsUtils.jumpItemDetailView(mContext, item);

        }
    }

    /**
     * The code takes effect on the next refresh or load-more; it does not start a request itself.
     */
    public void setColumn(String column, String code) {
        headingCode = code;
        mColumn = column;

    }


    //上拉加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request, and mNewsHandler lowers it again if the request
        // fails.
        mPage++;
        OKHttpApi.getMainPageNews(headingCode, mPage, mNewsHandler);
    }


    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes mNewsHandler rebuild the list; load-more is switched back on because a
        // short page may have turned it off.
        mPage = 1;
        setNewsList(headingCode);
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadmoreFinished(false);
        }
    }

    /**
     * 更新点击数
     */
    private OKHttp mUpdateClickHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (resultCode == 0) {

            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }

        @Override
        public void httpParseException(String msg) {
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound after the base class builds the root view, so they are non-null from
        // here until onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the handlers check mRefreshLayout before using it.
        ButterKnife.reset(this);
    }

    //获取recyclerview当前item滚过的距离
    private void getPositionAndOffset() {
        if (mRecyclerviewLrts != null && mRecyclerviewLrts.getLayoutManager() != null) {
            // The cast relies on the layout manager that initWidget sets; child 0 is the first
            // attached view, and its top is negative when it is partly scrolled off.
            MyStaggerGrildLayoutManger layoutManager = (MyStaggerGrildLayoutManger) mRecyclerviewLrts.getLayoutManager();
            View topView = layoutManager.getChildAt(0);
            if (topView != null) {
                lastOffset = topView.getTop();
                lastPosition = layoutManager.getPosition(topView);
            }
        }
    }

    //列表滚动到某列表
    private void scrollToPosition() {
        // lastPosition starts at 0, so closing the player before any scroll returns to the top of
        // the list.
        if (mRecyclerviewLrts.getLayoutManager() != null && lastPosition >= 0) {
            ((MyStaggerGrildLayoutManger) mRecyclerviewLrts.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Ends both animations after a 500 ms delay, for callers that do not go through the news
     * handler.
     */
    public void toRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(500);
            mRefreshLayout.finishLoadmore(500);
        }
    }
}
