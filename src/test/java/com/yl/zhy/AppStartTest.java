/*
 * Runs the splash screen and the screens after it with Robolectric against the server rule,
 * checking each step by the Intent it starts.
 */
package com.yl.zhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.yl.zhy.ui.LoginActivity;
import com.yl.zhy.ui.MainActivity;
import com.yl.zhy.ui.UserManagerActivity;
import com.yl.zhy.viewpagerfragment.NewsViewPagerFragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the splash counts down and goes on by the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestServer server = new TestServer();

    /**
     * Waits until AppStart finishes on its own, then returns the Intent it started.
     */
    private static Intent splash() {
        final AppStart start = Robolectric.setupActivity(AppStart.class);
        TestServer.waitUntil("the splash to end", start::isFinishing);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void notLoggedInGoesToLoginAndFromThereToTheTabs() {
        Intent next = splash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Intent main = TestServer.logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The first tab's fragment is looked up by the tag "tab0".
        assertEquals(10, ((RadioGroup) tabs.findViewById(R.id.rg_tabs)).getChildCount());
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("tab0") instanceof NewsViewPagerFragment);
    }

    @Test
    public void loggedInUserWithoutRegionGoesToTheRegionSetting() {
        // Logging in first leaves a saved login, so the splash that follows takes the logged-in
        // branch instead of going to LoginActivity.
        TestServer.logIn("13800000002", "654321");

        Intent next = splash();
        assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hide", next.getStringExtra("INTENT_ENTITY"));
    }
}
