/*
 * Covers both login outcomes. TestServer.logIn returns the intent started after a successful
 * login; it must be MainActivity, with the AppContext singleton holding the user, region and three
 * columns. A tap with an empty phone field, and then a wrong password, must each show their toast
 * while the screen stays open and nobody is logged in.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with phone and password against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void seededUserIsLoggedInAndReachesMainActivity() {
        // logIn returns the intent the login screen started next.
        Intent next = TestServer.logIn("13800000001", "123456");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppContext app = AppContext.getInstance();
        assertTrue(app.isLogin());
        assertEquals("阿三", app.getLoginUser().getNickName());
        assertEquals("33010101", app.getUserRegionId());
        assertEquals(3, app.getUserColumnList().size());
    }

    @Test
    public void emptyPhoneAndWrongPasswordAreToldAndTheScreenStays() {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The empty-phone check answers without a request, so the toast is read right after the
        // click.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password needs a server answer, so the test polls the latest toast text.
        TestServer.waitUntil("the answer", () -> "用户名或者密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
    }
}
