/* Stand-in for SmartRefreshLayout v1's OnRefreshListener: pull-down or autoRefresh() calls
 * onRefresh. Written from this app's callers. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
