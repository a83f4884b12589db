package com.yl.zhy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.dialog.ThirdDialog;
import com.yl.zhy.ui.LoginActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ZhyServer;

/**
 * Shared set-up of the screen tests, as a rule: around each test the server stand-in (fresh seed
 * state) runs on a free port with the app's server and apps host pointed at it. Also waiting for
 * answers on the main looper, and the steps many tests take (logging in, the same account signing
 * in on another phone, picking a village in the region dialog).
 */
public final class TestServer extends ExternalResource {

    private ZhyServer server;
    private final String[] saved = {OKHttpApi.HOST, OKHttpApi.BASE_URL, OKHttpApi.HTTP_FULL_HOST};
    private final String savedApps = System.getProperty("zhy.apps");

    @Override
    protected void before() throws Exception {
        server = ZhyServer.start(0);
        OKHttpApi.HOST = "127.0.0.1:" + server.port();
        OKHttpApi.BASE_URL = "http://" + OKHttpApi.HOST + "/linan/setup/Interface/";
        OKHttpApi.HTTP_FULL_HOST = "http://" + OKHttpApi.HOST + "/";
        System.setProperty("zhy.apps", "http://" + OKHttpApi.HOST);
    }

    @Override
    protected void after() {
        OKHttpApi.HOST = saved[0];
        OKHttpApi.BASE_URL = saved[1];
        OKHttpApi.HTTP_FULL_HOST = saved[2];
        if (savedApps == null) {
            System.clearProperty("zhy.apps");
        } else {
            System.setProperty("zhy.apps", savedApps);
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /** Logs in through LoginActivity; returns the Intent of the screen it goes on to. */
    public static Intent logIn(String phone, String pwd) {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login to finish", login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The same account signs in on another phone, which makes this phone's token stale. */
    public static void signInElsewhere(String phone, String pwd) {
        final AtomicBoolean answered = new AtomicBoolean();
        OKHttpApi.login(phone, pwd, new OKHttp() {
            @Override
            public void httpSuccess(Double code, Map map) {
                answered.set(true);
            }

            @Override
            public void httpFailure(int i, String str) {
            }

            @Override
            public void httpParseException(String str) {
            }
        });
        waitUntil("the other sign-in", answered::get);
    }

    /** In the region dialog a screen has just asked for, picks a town and then one of its villages. */
    public static void pickVillage(int town, final int village) {
        waitUntil("the region dialog", () -> ShadowDialog.getLatestDialog() instanceof ThirdDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listview1)).performItemClick(null, town, town);
        final ListView villages = dialog.findViewById(R.id.listview2);
        waitUntil("the villages", () -> villages.getAdapter() != null && villages.getAdapter().getCount() > village);
        villages.performItemClick(null, village, village);
    }
}
