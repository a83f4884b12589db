/*
 * Logs in, opens SettingsActivity and taps logout, then checks AppContext's login flag and token,
 * the next started activity and that settings is finishing.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging out from the settings: the stored login goes, the open screens close, LoginActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void logOutClearsTheLoginAndOpensLoginActivity() {
        TestServer.logIn("13800000001", "123456");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        // The checks follow the click with no wait, so logging out must finish on the main thread
        // within the click.
        settings.findViewById(R.id.btn_logout).performClick();

        assertFalse(AppContext.getInstance().isLogin());
        assertNull(AppContext.getInstance().getLoginUserToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
