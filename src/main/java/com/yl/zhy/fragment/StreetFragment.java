/*
 * Street-level news page built on the shared header-and-recycler base and tied to column id 3995.
 * init requests the grid menu for that column once a user region is set. mGridHandler stores the
 * parsed entries in mBeanList and passes them to setMenuName. Grid taps use the same list by
 * position to open either a sub-category page or a content page. The like callback sends a
 * thumbs-up request, and the comment callback records the item id.
 */
package com.yl.zhy.fragment;

import android.os.Bundle;

import com.yl.zhy.AppContext;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseHeadRecyclerViewFragment;
import com.yl.zhy.bean.GridBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.ui.PropagandaActivity;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

public class StreetFragment extends BaseHeadRecyclerViewFragment {

    private List<GridBean> mBeanList;
    private Item item = new Item();

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The column name and id 3995 match the id used for the grid request and for both page
        // jumps below.
        setColumn("街镇", "3995");
    }

    @Override
    protected void init() {
        super.init();
        setHeadView(false, "街道新闻");
        // Without a region id nothing is requested, and the grid stays empty.
        if (AppContext.getInstance().getUserRegionId() == null) {
            UIHelper.showToast(mContext, "该账号暂未设置关注区域,请设置后重试！");
        } else {
            if (mGridHandler != null) {
                OKHttpApi.getMainPageGrid("3995", mGridHandler);
            } else {
                UIHelper.showToast(mContext, "未知错误,请重试！");
            }
        }
    }

    /**
     * grid网格点击事件
     *
     * @param position
     */
    @Override
    public void gridViewItemOnClickListener(int position) {
        GridBean gridBean = mBeanList.get(position);
        // An entry whose has_child is exactly yes opens PropagandaActivity with its id as a
        // string. Any other value, null included, opens the content page.
        if ("yes".equals(gridBean.getHas_child())) {
            PageTransitionsUtils.jumpPropagandaActivity(mContext, PropagandaActivity.class,
                    String.valueOf(gridBean.getId()), gridBean.getText(), "3995");
        } else {
            PageTransitionsUtils.jumpChildNodeContentActivity(mContext, gridBean.getId(), gridBean.getText(), "3995");
        }
    }


    /**
     * 网格数据回调
     */
    private OKHttp mGridHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Non-zero codes, failures and parse errors all leave mBeanList and the menu
            // unchanged.
            if (0 == resultCode) {
                mBeanList = JsonUtils.getInstance().getHomeGridList(map);
                setMenuName(mBeanList);
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }

        @Override
        public void httpParseException(String msg) {
        }
    };
    /**
     * 点赞回调
     */
    private OKHttp mFavCommentHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Any non-zero code shows the already-liked message; a failure or parse error shows a
            // plain failure message.
            if (resultCode == 0) {
                UIHelper.showToast(mContext, "点赞成功!");
            } else {
                UIHelper.showToast(mContext, "点赞失败,您已经赞过了!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            UIHelper.showToast(mContext, "点赞失败!");
        }

        @Override
        public void httpParseException(String msg) {
            UIHelper.showToast(mContext, "点赞失败!");
        }
    };


    /**
     * 设置点赞
     *
     * @param id
     */
    @Override
    public void ItemHeadBottomFabulousListener(String id) {
        OKHttpApi.getThumbsUp(id, mFavCommentHandler);
    }

    /**
     * 设置评论
     *
     * @param id
     */
    @Override
    public void ItemHeadBottomCommentListener(String id) {
        // Only stores the id in the shared item; no request is sent here.
        item.setId(id);
    }

}
