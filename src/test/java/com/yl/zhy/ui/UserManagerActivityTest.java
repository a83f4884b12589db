/*
 * Tests the region picker of UserManagerActivity for an account that follows no region. The first
 * test reaches the screen through the Intent that logIn returns, picks a village, saves, and
 * checks the region held by AppContext and by the server. The second holds one town's village
 * request in an OkHttp interceptor until the other town's answer is shown. It then checks that the
 * late answer does not replace the newer list.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.dialog.ThirdDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Semaphore;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user who follows no region picks one after logging in; the profile is saved with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void profileIsSavedWithThePickedRegion() {
        Intent next = TestServer.logIn("13800000002", "654321");
        // Logging in without a region routes to this screen, which hides the profile section.
        assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
        final UserManagerActivity manager = Robolectric.buildActivity(UserManagerActivity.class, next).setup().get();
        assertEquals(View.GONE, manager.findViewById(R.id.ll_profile).getVisibility());

        manager.findViewById(R.id.ll_region).performClick();
        // pickVillage(0, 1) picks town 0, then village 1, in the region dialog.
        TestServer.pickVillage(0, 1);
        assertEquals("竹林村", ((TextView) manager.findViewById(R.id.tv_region)).getText().toString());
        manager.findViewById(R.id.btn_save).performClick();
        TestServer.waitUntil("the save", manager::isFinishing);

        assertEquals("33010102", AppContext.getInstance().getUserRegionId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // the server keeps it: a new login brings the region back
        TestServer.logIn("13800000002", "654321");
        // The region name comes from the login answer, so it proves that the save reached the
        // server.
        assertEquals("竹林村", AppContext.getInstance().getLoginUser().getRegionName());
    }

    @Test
    public void aLateAnswerForTheTownTappedFirstDoesNotReplaceTheLaterOne() {
        UserManagerActivity manager = Robolectric.buildActivity(UserManagerActivity.class,
                TestServer.logIn("13800000002", "654321")).setup().get();
        // the answer for 青山镇 (330101) is held until the one for 白水镇 has been shown
        final Semaphore release = new Semaphore(0);
        // A copy of the shared client with one interceptor; acquireUninterruptibly blocks the
        // thread running the 330101 request until release() below.
        final OkHttpClient held = OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().body() instanceof FormBody && chain.request().url().toString().endsWith("getRegionData")) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if ("regionId".equals(form.name(i)) && "330101".equals(form.value(i))) {
                        release.acquireUninterruptibly();
                    }
                }
            }
            return chain.proceed(chain.request());
        }).build();
        // initClient makes the app's later requests go through this client.
        OkHttpUtils.initClient(held);

        manager.findViewById(R.id.ll_region).performClick();
        TestServer.waitUntil("the region dialog", () -> ShadowDialog.getLatestDialog() instanceof ThirdDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView towns = dialog.findViewById(R.id.listview1);
        final ListView villages = dialog.findViewById(R.id.listview2);
        // The two towns are tapped back to back, so town 0's request is still held when town 1's
        // is sent.
        towns.performItemClick(null, 0, 0);
        towns.performItemClick(null, 1, 1);
        TestServer.waitUntil("白水镇's villages", () -> villages.getAdapter() != null && villages.getAdapter().getCount() == 1);
        release.release();
        // Waits until the held call has finished, then idles the looper so its callback runs; only
        // then could a late answer replace the village list.
        TestServer.waitUntil("the held answer", () -> held.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Village 0 must still come from town 1's list.
        villages.performItemClick(null, 0, 0);
        assertEquals("白水村", ((TextView) manager.findViewById(R.id.tv_region)).getText().toString());
    }
}
