package com.yl.zhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ZhyServer;

/**
 * Not a test: the start. Runs the app under Robolectric as Android would (AppContext, then the
 * launcher screen AppStart), lets the splash run, follows each screen it goes to and prints each
 * screen reached with its visible texts. `mvn test` skips it (its name matches no test pattern);
 * `mvn test -Dtest=AppLauncher` runs it. Without -Dzhy.host the server stand-in starts in-process;
 * with -Dlaunch.account and -Dlaunch.password the login screen is filled in and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ZhyServer server = null;
        if (System.getProperty("zhy.host") == null) {
            server = ZhyServer.start(0);
            OKHttpApi.HOST = "127.0.0.1:" + server.port();
            OKHttpApi.BASE_URL = "http://" + OKHttpApi.HOST + "/linan/setup/Interface/";
            OKHttpApi.HTTP_FULL_HOST = "http://" + OKHttpApi.HOST + "/";
            System.setProperty("zhy.apps", "http://" + OKHttpApi.HOST);
            System.out.println("server stand-in on " + OKHttpApi.HOST);
        }
        String account = System.getProperty("launch.account");
        Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
        for (int i = 0; screen != null && i < 10; i++) {
            System.out.println("SCREEN " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
            if (screen instanceof LoginActivity && account != null) {
                ((EditText) screen.findViewById(R.id.et_phone)).setText(account);
                ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("launch.password", ""));
                screen.findViewById(R.id.btn_login).performClick();
                account = null;
            }
            Intent next = nextScreen();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until a screen is started, for at most 10 s. */
    private static Intent nextScreen() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
