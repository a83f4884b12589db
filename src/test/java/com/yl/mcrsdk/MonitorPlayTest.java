/*
 * Opens the live view and playback screens with Robolectric and checks what they did mostly
 * through log lines under the MonitorPlayUtils tag. Helpers chain openPlayBack → playLive →
 * openLive → open. Each screen opened goes into `opened`, and closeScreens tears it down after the
 * test. Camera work finishes on background threads, so results are polled by await, which keeps
 * idling the main looper until a condition holds or 5 s pass.
 */
package com.yl.mcrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.yl.mcrsdk.ui.MonitorPlayActivity;
import com.yl.mcrsdk.ui.MonitorPlayBackActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera screens through MonitorPlayUtils and the Hikvision SDK stand-in: live view, PTZ and
 * playback by time, opened with the extras their callers pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorPlayTest {

    /**
     * JUnit makes a new instance per test, so this holds only the current test's controllers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> controller : opened) {
            // The lifecycle is walked down in order, so each screen's teardown code runs.
            controller.pause().stop().destroy();
        }
        // the live view logs out on destroy; wait until the "monitor" thread is gone for the next test
        if (logged("线程已开启")) {
            await(() -> logged("销毁线程"));
        }
    }

    @Test
    public void liveViewPlaysTheCameraThroughTheSdk() throws Exception {
        playLive("CAM-1");

        assertTrue(logged("url = rtsp://203.0.113.10:554/live/CAM-1?streamType=1"));
    }

    @Test
    public void emptyCameraIdIsToldToTheUser() {
        // The surface is never created here, so the toast comes from the start-up check alone.
        MonitorPlayActivity live = openLive("");

        assertEquals(live.getString(R.string.monitor_info_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ptzCommandReachesTheSdk() throws Exception {
        MonitorPlayActivity live = playLive("CAM-1");
        // The control panel opens a dialog, and the arrow is looked up inside the latest dialog.
        live.findViewById(R.id.ll_control_panel).performClick();
        View up = ShadowDialog.getLatestDialog().findViewById(R.id.iv_up);

        // obtain(downTime, eventTime, action, x, y, metaState): a press then a release at (0,0),
        // which should log a start and then a stop.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        await(() -> logged("云控开始:true") && logged("云控停止:true"));
    }

    @Test
    public void cancelledPtzTouchStopsTheCamera() throws Exception {
        MonitorPlayActivity live = playLive("CAM-1");
        live.findViewById(R.id.ll_control_panel).performClick();
        View closer = ShadowDialog.getLatestDialog().findViewById(R.id.btn_closer);

        // A cancel replaces the release, and the test expects the same start-then-stop pair.
        closer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        closer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));

        await(() -> logged("云控开始:true") && logged("云控停止:true"));
    }

    @Test
    public void playbackQueriesTheChosenTime() throws Exception {
        MonitorPlayBackActivity playBack = openPlayBack();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Year, month, day, hour, minute, second, in the order collectPickers finds the columns.
        // Month 3 shows as "03", so that column counts from 1.
        int[] chosen = {2024, 3, 15, 10, 20, 30};
        List<NumberPicker> columns = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), columns);
        for (int i = 0; i < chosen.length; i++) {
            columns.get(i).setValue(chosen[i]);
        }

        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm click posts work to the main looper, and idling runs it before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("时间:2024-03-15 10:20:30", ((TextView) playBack.findViewById(R.id.tv_play_back_time)).getText().toString());
        await(() -> playBack.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertTrue(logged("查询录像信息成功:地址=rtsp://203.0.113.10:554/record/CAM-1"));
        // The end time is two hours after the begin time: 10:20:30 gives 12:20:30, with the same
        // digits before the Z.
        assertTrue(playbackUrl().contains("begin=20240315T102030Z&end=20240315T122030Z"));
    }

    @Test
    public void secondPlaybackWithoutRecordAddressFails() throws Exception {
        MonitorPlayBackActivity playBack = openPlayBack();
        // Confirming the picker's initial values runs a first query, which must finish before the
        // second one starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> playBack.findViewById(R.id.progress).getVisibility() == View.GONE);

        // the stand-in platform keeps no record from before 2001: its answer has an empty address
        playBack.findViewById(R.id.tv_play_back_time).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), columns);
        int[] chosen = {2000, 1, 1, 0, 0, 0};
        for (int i = 0; i < chosen.length; i++) {
            columns.get(i).setValue(chosen[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // This failure is reported only as a toast, so the wait watches the toast text.
        await(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void futureTimeIsMovedBackToNowLess30s() throws Exception {
        MonitorPlayBackActivity playBack = openPlayBack();
        // the picker stand-in keeps its pick inside the range (up to now), so the future time is
        // handed to the screen's own listener
        Field pickerField = MonitorPlayBackActivity.class.getDeclaredField("mTimePickerView");
        // These are private fields, read by reflection. A rename in either class makes
        // getDeclaredField throw NoSuchFieldException.
        pickerField.setAccessible(true);
        Object picker = pickerField.get(playBack);
        Field listenerField = TimePickerView.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        long before = System.currentTimeMillis();

        ((TimePickerView.OnTimeSelectListener) listenerField.get(picker)).onTimeSelect(new Date(before + 3600000L), null);

        long after = System.currentTimeMillis();
        String shown = ((TextView) playBack.findViewById(R.id.tv_play_back_time)).getText().toString();
        long played = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown.substring("时间:".length())).getTime();
        // The format drops milliseconds, so the lower bound allows one more second. For example,
        // with before at 10:00:00.900 the expected time is 09:59:30.900. It shows as 09:59:30,
        // which parses to 09:59:30.000, still above 09:59:29.900.
        assertTrue(shown, played > before - 31000L && played <= after - 30000L);
        // Waiting lets the query end before teardown.
        await(() -> playBack.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private MonitorPlayActivity openLive(String cameraId) {
        // the callers (the camera list, an item of typeid 2) start it from their screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only starts an Intent from the caller. That Intent is then opened through its
        // own controller so the screen is tracked in `opened`.
        MonitorPlayActivity.start(caller, cameraId, "http://203.0.113.10/msp", "app_user", "YOUR_VIDEO_PASSWORD");
        return open(MonitorPlayActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    /** Opens the live view and lets its surface appear, which starts play; waits until it is prepared. */
    private MonitorPlayActivity playLive(String cameraId) throws Exception {
        final MonitorPlayActivity live = openLive(cameraId);
        SurfaceView surface = (SurfaceView) live.findViewById(R.id.surface);
        // The Robolectric surface never appears on its own. Calling surfaceCreated on each
        // registered callback acts as if it had, which begins play.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await(() -> live.findViewById(R.id.progress).getVisibility() == View.GONE);
        return live;
    }

    /** The playback screen as the live view's playback button opens it. */
    private MonitorPlayBackActivity openPlayBack() throws Exception {
        MonitorPlayActivity live = playLive("CAM-1");
        live.findViewById(R.id.ll_play_back).performClick();
        return open(MonitorPlayBackActivity.class, shadowOf(live).getNextStartedActivity());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * This is a depth-first walk in child order, so the pickers come out in layout order; the
     * column indexes in the tests depend on that.
     */
    private static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Matches by prefix, so only the start of a message has to be given.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorPlayUtils")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last matching line wins, so after several plays the latest URL is returned. With none
     * logged the result is empty, so contains() fails.
     */
    private static String playbackUrl() {
        String url = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorPlayUtils")) {
            if (item.msg.startsWith("setPlaybackUrl() PlaybackUrl:")) {
                url = item.msg;
            }
        }
        return url;
    }

    /** Runs the main looper until the condition holds (the SDK work runs on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The looper is idled before each check, so a condition that is already true still gets
        // one idle. fail() throws, which ends the loop.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
