/*
 * Villages tab of the main page, built like the district tab but for column "3939" with a "头条"
 * header. init requests the grid only when the user has a followed region. mGridHandler keeps the
 * answer in mBeanList and shows its names, and grid taps pick a target page from that list. Like
 * taps send a thumbs-up request whose result is shown by toast, while comment taps only record the
 * news id in item.
 */
package com.yl.zhy.fragment;

import android.os.Bundle;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseHeadRecyclerViewFragment;
import com.yl.zhy.bean.GridBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.interf.ItemGridHeadCallBack;
import com.yl.zhy.ui.IloveVillageActivity;
import com.yl.zhy.ui.PropagandaActivity;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

public class CountryFragment extends BaseHeadRecyclerViewFragment implements ItemGridHeadCallBack{

    private List<GridBean> mBeanList;
    private Item item=new Item();

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Column id "3939" is also hard-coded in the grid request and in every jump below.
        setColumn(getResources().getString(R.string.main_tab_name_villages), "3939");
    }

    @Override
    protected void init() {
        super.init();
        setHeadView(true,"头条");
        // Without a followed region the grid is never requested and mBeanList stays null, which
        // the tap handler checks for.
        if ( AppContext.getInstance().getUserRegionId() == null){
            UIHelper.showToast(mContext,"该账号暂未设置关注区域,请设置后重试！");
            return;
        }else if (mGridHandler == null){
            UIHelper.showToast(mContext,"未知错误,请重试！");
            return;
        }
        OKHttpApi.getMainPageGrid("3939", mGridHandler);
    }
    @Override
    public void gridViewItemOnClickListener(int position) {
        // Taps made before a grid answer arrives, or after an empty one, do nothing.
        if (mBeanList == null || mBeanList.size() <= 0) {
            return;
        }
        GridBean gridBean = mBeanList.get(position);
        // Order matters: has_child is checked first, so an item titled "我爱我村" that has children
        // opens PropagandaActivity, not IloveVillageActivity. Items matching neither case open
        // their content page directly.
        if ("yes".equals(gridBean.getHas_child())) {
            PageTransitionsUtils.jumpPropagandaActivity(mContext, PropagandaActivity.class,
                    String.valueOf(gridBean.getId()), gridBean.getText(), "3939");
        } else if ("我爱我村".equals(gridBean.getText())) {
            PageTransitionsUtils.jumpPropagandaActivity(mContext, IloveVillageActivity.class, gridBean.getId(), gridBean.getText(), "3939");
        } else {
            PageTransitionsUtils.jumpChildNodeContentActivity(mContext, gridBean.getId(), gridBean.getText(), "3939");

        }
    }

    @Override
    public void ItemHeadBottomFabulousListener(String newsId) {
        OKHttpApi.getThumbsUp(newsId, mFavCommentHandler);
    }

    @Override
    public void ItemHeadBottomCommentListener(String newsId) {
        // No request is sent; only the id kept on item changes.
        item.setId(newsId);
    }

    /**
     * 获取父节点下子节点栏目专用Handler
     */
    private OKHttp mGridHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double code, Map map) {
            // Other codes, failures and parse errors leave mBeanList and the menu as they were.
            if (0 == code) {//请求成功
                mBeanList = JsonUtils.getInstance().getHomeGridList(map);
                setMenuName(mBeanList);
            }
        }

        @Override
        public void httpFailure(int responseCode, String responseStr) {

        }

        @Override
        public void httpParseException(String jsonError) {

        }
    };

    /**
     * 点赞跟踪专用handler
     */
    private OKHttp mFavCommentHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double code, Map map) {
            // Every non-zero code is reported as already liked. Failures and parse errors show a
            // plain failure message.
            if (code == 0) {//点赞成功
                UIHelper.showToast(mContext, "点赞成功!");
            } else {//已经点赞
                UIHelper.showToast(mContext, "点赞失败,您已经赞过了!");
            }
        }

        @Override
        public void httpFailure(int responseCode, String responseStr) {
            UIHelper.showToast(mContext, "点赞失败!");
        }

        @Override
        public void httpParseException(String jsonError) {
            UIHelper.showToast(mContext, "点赞失败!");
        }
    };

}
