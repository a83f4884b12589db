package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
        final UserManagerActivity manager = Robolectric.buildActivity(UserManagerActivity.class, next).setup().get();
        assertEquals(View.GONE, manager.findViewById(R.id.ll_profile).getVisibility());

        manager.findViewById(R.id.ll_region).performClick();
        TestServer.pickVillage(0, 1);
        assertEquals("竹林村", ((TextView) manager.findViewById(R.id.tv_region)).getText().toString());
        manager.findViewById(R.id.btn_save).performClick();
        TestServer.waitUntil("the save", manager::isFinishing);

        assertEquals("33010102", AppContext.getInstance().getUserRegionId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // the server keeps it: a new login brings the region back
        TestServer.logIn("13800000002", "654321");
        assertEquals("竹林村", AppContext.getInstance().getLoginUser().getRegionName());
    }
}
