/*
 * Drives the village-camera screens in Robolectric, with the TestServer rule answering requests.
 * The first test logs in, opens MainActivity's villages tab and taps the first village tile. On
 * the node screen it switches to the second tab, reads the expandable camera list and opens a
 * camera each way. It then refreshes after the account is signed in elsewhere, and again just
 * before the screen is destroyed. The second test starts MonitorRTSPActivity directly with an
 * address that yields no stream. Views are measured and laid out by hand before children are
 * looked up, and the main looper is idled so that posted work runs.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.yl.mcrsdk.ui.MonitorPlayActivity;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.fragment.SecondaryRecyclerFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The village cameras: the tab "本村监控" of the node 村务公开 (reached from the villages home page
 * as the seeded user 13800000001 of 青山村 reaches it) and the stream page of a camera with an http address.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void theVillageCamerasAreListedByCategoryAndOpenEachWay() {
        // The login comes before setupActivity, so MainActivity is created after the session
        // exists.
        TestServer.logIn("13800000001", "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_villages).performClick();
        // Fragment transactions are posted, so idling the main looper commits the tab's fragment
        // before findFragmentByTag("tab1") looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        final View home = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // Each poll lays the home view out again, because a RecyclerView gives no children until
        // it has been measured and laid out.
        TestServer.waitUntil("the village grid", () -> {
            layout(home);
            RecyclerView grid = (RecyclerView) home.findViewById(R.id.headRv);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        // A final layout pass with the filled adapter binds holders, so position 0 has a view
        // holder to click.
        layout(home);
        ((RecyclerView) home.findViewById(R.id.headRv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent main started is built into a real PropagandaActivity; the controller is kept
        // so the screen can be destroyed at the end.
        ActivityController<PropagandaActivity> nodeScreen = Robolectric.buildActivity(PropagandaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PropagandaActivity node = nodeScreen.get();

        final ViewPager pager = (ViewPager) node.findViewById(R.id.vp);
        TestServer.waitUntil("the tabs", () -> pager.getAdapter() != null);
        // Index 1 must be the cameras tab before the pager is moved to it.
        assertEquals("本村监控", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last SecondaryRecyclerFragment among node's fragments.
        SecondaryRecyclerFragment cameras = null;
        for (Fragment f : node.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecondaryRecyclerFragment) {
                cameras = (SecondaryRecyclerFragment) f;
            }
        }
        final ExpandableListView list = (ExpandableListView) cameras.getView().findViewById(R.id.list_view);
        // the list is asked for twice (on the arguments and by the auto refresh): wait until both are answered
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        TestServer.waitUntil("the answers", () -> list.getExpandableListAdapter() != null
                && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling lets the callbacks posted by those answers reach the adapter before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Every group is expanded, so the expected list mixes category rows and the camera rows
        // under them, in display order.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        assertEquals(Arrays.asList("村口", "村口东", "村口西", "文化礼堂", "礼堂大厅", "礼堂广场", "河道"), rows(list));

        // Clearing earlier starts means getNextStartedActivity returns only the intent from this
        // click.
        shadowOf(node).clearNextStartedActivities();
        // Flat position 1 is a camera row; its intent must target MonitorPlayActivity and carry
        // the camera id in EXTRA_CAMERA_ID.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent live = shadowOf(node).getNextStartedActivity();
        assertEquals(MonitorPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("0010000000011", live.getStringExtra("EXTRA_CAMERA_ID"));

        // the camera with an http address: that address answers the stream address, which is played
        list.performItemClick(list.getChildAt(5), 5, 0);
        // Flat position 5 is the camera with an http address, which opens MonitorRTSPActivity
        // instead.
        Intent stream = shadowOf(node).getNextStartedActivity();
        assertEquals(MonitorRTSPActivity.class.getName(), stream.getComponent().getClassName());
        MonitorRTSPActivity page = Robolectric.buildActivity(MonitorRTSPActivity.class, stream).setup().get();
        final ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.video_view));
        // The stream address arrives asynchronously, so the test polls until the video view has a
        // URI.
        TestServer.waitUntil("the stream address", () -> video.getVideoURIString() != null);
        assertEquals("rtsp://127.0.0.1:554/live/5", video.getVideoURIString());
        // The prepared listener is invoked by hand with a null player; afterwards the video must
        // be started and the progress view gone.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());

        // the same account signs in on another phone: a refresh answered 20005 shows the error
        TestServer.signInElsewhere("13800000001", "123456");
        // onRefresh is called directly with a null argument, without any pull gesture.
        cameras.onRefresh(null);
        final View error = cameras.getView().findViewById(R.id.error_layout);
        TestServer.waitUntil("the error layout", () -> error.getVisibility() == View.VISIBLE);
        // an answer that comes after the page has closed is dropped
        cameras.onRefresh(null);
        // The second refresh is still pending when the screen is destroyed. Waiting for the
        // dispatcher to drain and then idling runs the late callback, and the test ends only if
        // that callback throws nothing.
        nodeScreen.destroy();
        TestServer.waitUntil("the late answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddressThatAnswersNoStreamIsReported() {
        // The address is built from OKHttpApi.HOST with /monitor/9. Its answer must lead to the
        // failure toast, a hidden progress view and no URI on the video view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorRTSPActivity.class)
                .putExtra("INTENT_ENTITY", "http://" + OKHttpApi.HOST + "/monitor/9");
        MonitorRTSPActivity page = Robolectric.buildActivity(MonitorRTSPActivity.class, intent).setup().get();
        // The progress view turning GONE marks the end of the request, so the toast is read only
        // after it.
        TestServer.waitUntil("the failure", () -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("获取监控地址失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((VideoView) page.findViewById(R.id.video_view)).getVideoURIString());
    }

    /** The texts of the list's rows, categories and cameras, as laid out. */
    private static List<String> rows(ExpandableListView list) {
        // Only rows that fit inside the 480 by 1600 layout become children. A row counts as a
        // category when it has tv_group_name and as a camera otherwise.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = (TextView) list.getChildAt(i).findViewById(R.id.tv_group_name);
            TextView camera = (TextView) list.getChildAt(i).findViewById(R.id.tv_camera_title);
            rows.add((group != null ? group : camera).getText().toString());
        }
        return rows;
    }

    /**
     * Gives the view a fixed 480 by 1600 pixel size with exact specs, so its children are created
     * and positioned.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
