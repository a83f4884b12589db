/*
 * Fetches the child nodes of a column and shows them as scrollable tabs in a view pager.
 * initBundle reads id, title and column from the extras and starts the request at once. The
 * handler builds one fragment per node and toggles between the pager and the error layout. A node
 * with one specific label gets a SecondaryRecyclerFragment and every other node a
 * GridColumnFragment, each told whether the node has children.
 */
package com.yl.zhy.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.activity.BaseViewPagerActivity;
import com.yl.zhy.bean.NodeContentsBean;
import com.yl.zhy.fragment.GridColumnFragment;
import com.yl.zhy.fragment.SecondaryRecyclerFragment;
import com.yl.zhy.ui.empty.EmptyLayout;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropagandaActivity extends BaseViewPagerActivity {

    private List<NodeContentsBean> mBeanList;

    private String id;
    private String title;
    private String column;

    @Override
    protected void initBundle() {
        super.initBundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = (String) bundle.getSerializable("id");
            title = (String) bundle.getSerializable("title");
            column =(String) bundle.getSerializable("USER_COLUMN");
        }

        // mHttpData already exists here because field initializers run at construction. The
        // request is still sent when extras are missing, with null column and id.
        OKHttpApi.getMainGridSon(column, id, mHttpData);
    }

    OKHttp mHttpData = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // A non-zero code leaves the views as they were. Only code 0 fills the pager or shows
            // NODATA.
            if (0.0 == resultCode.doubleValue()) {
                mBeanList = JsonUtils.getInstance().getNodeContentsList(map);
                if (mBeanList != null && mBeanList.size() > 0) {
                    setControlView(true);
                    setViewPager(mBeanList);
                }else{
                    setControlView(false);
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseString) {
            setControlView(false);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void httpParseException(String error) {
            setControlView(false);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /**
     * Titles and fragments are added in node order, so index i in both lists belongs to the same
     * node.
     */
    public void setViewPager(List<NodeContentsBean> mList) {

        List<String> stringList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            stringList.add(mList.get(i).getText());
            Log.i(mList.get(i).getText());
            if ("本村监控".equals(mList.get(i).getText())) {
                // A has_child value of "yes" means the node has children. Any other value,
                // including null, means it has none.
                fragmentList.add(SecondaryRecyclerFragment.newInstance(column, mList.get(i).getId(), "yes".equals(mList.get(i).getHas_child())));

            } else {
                fragmentList.add(GridColumnFragment.newInstance(column, mList.get(i).getId(), "yes".equals(mList.get(i).getHas_child())));
            }
        }

        setViewPagerData(stringList, fragmentList);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title comes from the extras read in initBundle.
        setActionBarTitle(title);
        // scrollable tabs
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    /**
     * Returns null. This activity supplies its tabs only through setViewPagerData, called from
     * setViewPager.
     */
    @Override
    public List<String> getTitles() {
        return null;
    }


    @Override
    public List<Fragment> getFragments() {
        return null;
    }

    /**
     * Shows either the pager with its tabs or the error layout, never both at once.
     */
    private void setControlView(boolean show) {
        if (show) {
            mErrorLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mErrorLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }
    }


}
