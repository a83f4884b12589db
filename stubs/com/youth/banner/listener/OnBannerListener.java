/* Stand-in for Banner 1.4's OnBannerListener: a click on page `position` (0-based index into the
 * image list). Written from this app's callers. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
