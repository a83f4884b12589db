/*
 * Shows a lecture list through BaseGeneralRecyclerFragment, with raw types and a footer-only
 * PartyLectureAdapter. requestData runs the base request, then two seconds later reports success
 * to mHandler with no map and calls onComplete. parseList ignores the map and always returns ten
 * empty strings.
 */
package com.yl.zhy.fragment;

import android.os.Handler;

import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.PartyLectureAdapter;
import com.yl.zhy.base.BaseGeneralRecyclerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartyLectureFragment extends BaseGeneralRecyclerFragment {

    @Override
    protected BaseRecyclerAdapter getRecyclerAdapter() {
        return new PartyLectureAdapter(mContext,BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected List parseList(Map map) {
        //TODO 模拟数据
        List data = new ArrayList();
        for (int i = 0; i < 10; i++) {
            data.add("");
        }
        return data;
    }

    @Override
    protected void requestData() {
       super.requestData();
        // The Handler belongs to the calling thread, so the delayed success and onComplete run on
        // that thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.httpSuccess(0.0,null);
                onComplete();
            }
        }, 2000);
    }
}
