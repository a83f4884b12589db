/*
 * Signs in as 13800000001 before each test, then opens MainActivity's tabs by clicking their
 * buttons. Each tab's fragment is fetched by the tag "tab" plus its index. The tests check the app
 * list and its banner, the download page, the shop page and the lecture list against data from the
 * TestServer rule's server. Helpers force a fixed 480 by 1600 layout so RecyclerView creates view
 * holders the tests can inspect. They also poll with TestServer.waitUntil until the server's data
 * has loaded. Started intents, download requests and installed packages are checked through
 * Robolectric shadows.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.util.PageTransitionsUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app list with its banner, the download page, the shop page and the party lecture tab, reached
 * from MainActivity as the seeded user 13800000001; apply.json and banner.json come from the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListJobsTest {

    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void logIn() {
        TestServer.logIn("13800000001", "123456");
    }

    @Test
    public void appListShowsTheBannerOpensAnInstalledAppAndDownloadsAnother() {
        // With a launcher activity present for this package, its row is expected to show 打开 and
        // start the package when clicked, where an app that is not installed shows 下载.
        installLauncher("com.example.nongji");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView apps = apps(main);
        // Two pages are expected from banner.json.
        assertEquals(2, banner(apps).getAdapter().getCount());

        // Position 0 is the banner head, so the apps sit at positions 1 to 3.
        TextView open = (TextView) row(apps, 2).findViewById(R.id.tv_downLoad);
        assertEquals("打开", open.getText().toString());
        open.performClick();
        assertEquals("com.example.nongji", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        TextView download = (TextView) row(apps, 1).findViewById(R.id.tv_downLoad);
        assertEquals("下载", download.getText().toString());
        // The click is expected to queue exactly one DownloadManager request for the app's file
        // under the current host.
        download.performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://" + OKHttpApi.HOST + "/uploads/apps/cunwu.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // a row that showed the two keywords of 农技宝 shows three for 村务通
        BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) apps.getAdapter();
        // A fresh holder of view type 0 is bound first to position 2 and then to position 1. This
        // checks that rebinding shows the third keyword again after a row with only two.
        RecyclerView.ViewHolder reused = rows.createViewHolder(apps, 0);
        rows.bindViewHolder(reused, 2);
        rows.bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tv_applyKeyWord_3).getVisibility());
    }

    @Test
    public void downloadPageLoadsAGoodAddressAndRefusesABadOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager banner = banner(apps(main));
        // Clicking the first banner page records an intent for ApplyActivity, which the test then
        // builds.
        banner.getChildAt(0).performClick();
        ApplyActivity page = Robolectric.buildActivity(ApplyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("村务通上线", page.getSupportActionBar().getTitle());
        // A GONE error layout together with a loaded URL means the address was accepted.
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals("http://" + OKHttpApi.HOST + "/uploads/apps/cunwu.apk",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // the address answers a file: the page hands it to the download service
        shadowOf((WebView) page.findViewById(R.id.webView)).getDownloadListener().onDownloadStart(
                "http://" + OKHttpApi.HOST + "/uploads/apps/cunwu.apk", "", "", "application/vnd.android.package-archive", 0);
        // Calling the WebView's download listener directly acts as if the page had reported a file
        // to download.
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://" + OKHttpApi.HOST + "/uploads/apps/cunwu.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // A path with no scheme or host is expected to fail: the error text shows and nothing is
        // loaded.
        PageTransitionsUtils.jumpApplyDownUrlView(main, "坏地址", "uploads/apps/cunwu.apk");
        ApplyActivity bad = Robolectric.buildActivity(ApplyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("加载失败，点击重试", ((TextView) bad.findViewById(R.id.tv_empty)).getText().toString());
        assertNull(shadowOf((WebView) bad.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void shopPageLoadsWithNetworkAndShowsTheErrorWithout() {
        // Index 6 is the tag suffix of the shop tab's fragment.
        View shop = tab(Robolectric.setupActivity(MainActivity.class), R.id.tab_shop, 6).getView();
        assertEquals(View.GONE, shop.findViewById(R.id.error_layout).getVisibility());
        assertEquals("http://wap.shop.example/", shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next MainActivity treat the device as offline, so its
        // shop tab shows the network error instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = tab(Robolectric.setupActivity(MainActivity.class), R.id.tab_shop, 6).getView();
        assertEquals("网络错误，点击重试", ((TextView) offline.findViewById(R.id.tv_empty)).getText().toString());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void partyLectureShowsItsRows() {
        View lectures = tab(Robolectric.setupActivity(MainActivity.class), R.id.tab_party_lecture, 8).getView();
        // Advancing the main looper clock by 2 s runs delayed tasks before the row count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rv = (RecyclerView) lectures.findViewById(R.id.rv);
        // 11 rows are expected, and the first row's view is itself a TextView holding the title.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("党课 第1讲", ((TextView) row(rv, 0)).getText().toString());
    }

    // ---- helpers ----

    private static void installLauncher(String packageName) {
        // Installs the package and then registers a launcher activity for it with a MAIN and
        // LAUNCHER filter, so a launch intent for the package resolves.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static Fragment tab(MainActivity main, int button, int index) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clear comes after the click and idle, so intents caused by opening the tab are
        // dropped and only the test's later clicks are recorded.
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The app list, its three apps loaded. */
    private static RecyclerView apps(MainActivity main) {
        final RecyclerView rv = (RecyclerView) tab(main, R.id.tab_apply, 5).getView().findViewById(R.id.rv);
        // Four items means the banner head plus the three apps from apply.json.
        TestServer.waitUntil("the apps", () -> rv.getAdapter().getItemCount() >= 4);
        return rv;
    }

    /** The banner pages in the list's head, once banner.json has answered. */
    private static ViewPager banner(final RecyclerView apps) {
        // Each poll lays the list out again, so row 0 reflects the latest bind before its banner
        // is checked.
        TestServer.waitUntil("the banner", () -> {
            layout(apps);
            ViewPager pager = bannerPager(row(apps, 0));
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        return bannerPager(row(apps, 0));
    }

    private static ViewPager bannerPager(View head) {
        View banner = head.findViewById(R.id.banner);
        // The ViewPager is taken as the banner's first child; null while the banner is hidden
        // means that banner.json has not answered yet.
        return banner.getVisibility() == View.VISIBLE ? (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0) : null;
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the 1600
        // px height keeps the rows used here on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        // EXACTLY specs give a fixed size without any window, so measure and layout work in the
        // test.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
