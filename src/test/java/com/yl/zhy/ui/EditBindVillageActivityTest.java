/*
 * A user bound to no village taps the manager tab's add-content tile and is sent, for a result, to
 * EditBindVillageActivity. There TestServer.pickVillage chooses a village after the chooser is
 * opened, and submitting finishes the screen once the binding is answered. Tapping the same tile
 * afterwards must show the awaiting-review toast instead of opening anything.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.fragment.ManagerFragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The manager tab sends a user bound to no village to bind one; once bound, the tab tells that
 * the binding waits for review.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBindVillageActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void boundVillageWaitsForReviewInTheManagerTab() {
        TestServer.logIn("13800000002", "654321");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment manager = main.getSupportFragmentManager().findFragmentByTag("tab4");
        assertEquals(ManagerFragment.class, manager.getClass());
        // Clearing earlier starts ensures the next intent read is the one from the tile.
        shadowOf(main).clearNextStartedActivities();

        manager.getView().findViewById(R.id.iv_addColumnContent).performClick();
        // The bind screen is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        Intent bind = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditBindVillageActivity.class.getName(), bind.getComponent().getClassName());
        final EditBindVillageActivity edit = Robolectric.buildActivity(EditBindVillageActivity.class, bind).setup().get();
        edit.findViewById(R.id.ll_village).performClick();
        TestServer.pickVillage(1, 0);
        edit.findViewById(R.id.btn_submit).performClick();
        // The edit screen finishing is the sign that the binding request succeeded.
        TestServer.waitUntil("the binding", edit::isFinishing);

        // The same fragment's tile is tapped again, now that the user has a pending binding.
        manager.getView().findViewById(R.id.iv_addColumnContent).performClick();
        assertEquals("您绑定的区域还没有通过审核,请耐心等待...", ShadowToast.getTextOfLatestToast());
    }
}
