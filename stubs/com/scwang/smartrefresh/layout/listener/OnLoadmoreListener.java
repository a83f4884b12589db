/* Stand-in for SmartRefreshLayout v1's OnLoadmoreListener ("Loadmore" spelling of v1.0.x):
 * reaching the end of the content calls onLoadmore. Written from this app's callers. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
