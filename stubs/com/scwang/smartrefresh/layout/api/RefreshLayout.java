/* Stand-in for SmartRefreshLayout v1's RefreshLayout: the type the refresh and load-more
 * callbacks receive; this app only uses it as a parameter type. Written from this app's callers. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
