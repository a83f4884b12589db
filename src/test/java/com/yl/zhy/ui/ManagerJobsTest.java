/*
 * Walks the manager tab's jobs as the app reaches them, with the TestServer rule answering
 * requests. The helpers chain these steps in a fixed order: mainAs logs in and creates
 * MainActivity, managerTab opens the tab, a tile click starts a screen, and that screen is built
 * from nextStarted. columns(), myPosts() and broadcasts() each run this chain and wait for rows.
 * Results for screens started for a result are passed back by hand with receiveResult.
 * ShadowMicrophone is registered for the class so recording stops with a file on disk, and row()
 * lays out the RecyclerView before taking a holder.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.MyPublishContentBean;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.widget.RecyclerRefreshLayout;
import com.yl.zhy.widget.guideview.GuideView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The manager tab's jobs against the server stand-in, reached as the app reaches them: from the
 * tab's tiles to the postable columns, the user's posts and a new post, and to the emergency
 * broadcasts, one played and one published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagerJobsTest.ShadowMicrophone.class)
public class ManagerJobsTest {

    /** The microphone: what it "heard" is in the output file once the recording stops. */
    @Implements(MediaRecorder.class)
    public static class ShadowMicrophone extends ShadowMediaRecorder {
        /**
         * Calls the shadow's own stop first, then writes a short AMR header to the recorder's
         * output path, so the recorded file exists with content after stopping.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // try-with-resources closes the stream; an IOException becomes an AssertionError and
            // ends the test.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Rule
    public final TestServer server = new TestServer();

    // ---- the tab's tiles ----

    @Test
    public void tilesOpenForApprovedWaitForPendingAndBindOtherwise() {
        // An approved user: both tiles open their screens.
        MainActivity main = mainAs("13800000001", "123456");
        View tab = managerTab(main);
        tab.findViewById(R.id.iv_addColumnContent).performClick();
        assertEquals(ColumnManagerListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tab.findViewById(R.id.iv_emergencyBroadcast).performClick();
        assertEquals(EmergencyListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Logging in again in the same test switches accounts, and a new MainActivity is created
        // for each one.
        main = mainAs("13800000003", "111111");
        managerTab(main).findViewById(R.id.iv_emergencyBroadcast).performClick();
        // A user with a binding still under review gets the review toast, and no screen starts.
        assertEquals("您绑定的区域还没有通过审核,请耐心等待...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main = mainAs("13800000002", "654321");
        // A user bound to no village is sent to EditBindVillageActivity, started for a result.
        managerTab(main).findViewById(R.id.iv_emergencyBroadcast).performClick();
        assertEquals(EditBindVillageActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- posting into columns ----

    @Test
    public void postableColumnsAreListedAndOpenMyPosts() {
        ColumnManagerListActivity columns = columns();
        assertEquals("村民投稿", ((TextView) row(columns, 0).findViewById(R.id.text_item)).getText().toString());
        assertEquals("随手拍", ((TextView) row(columns, 1).findViewById(R.id.text_item)).getText().toString());

        row(columns, 1).performClick();
        Intent posts = nextStarted(columns);
        assertEquals(MyPublishContentActivity.class.getName(), posts.getComponent().getClassName());
        // The second column's PublishColumn extra carries node code 4201.
        assertEquals("4201", ((PublishColumn) posts.getSerializableExtra("INTENT_ENTITY")).getNode_code());

        // a published video post opens the player with its video
        MyPublishContentActivity videos = Robolectric.buildActivity(MyPublishContentActivity.class, posts).setup().get();
        // That column has one published video post; opening it passes an Item whose video path is
        // under OKHttpApi.HOST.
        waitForRows(videos, 1);
        row(videos, 0).performClick();
        assertEquals("http://" + OKHttpApi.HOST + "/uploads/video/923.mp4",
                ((Item) nextStarted(videos).getSerializableExtra("INTENT_ENTITY")).getVideopath());
    }

    @Test
    public void myPostsAreListedOpenedAndDeletedByTheirStatus() {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MyPublishContentActivity> controller = myPosts();
        MyPublishContentActivity posts = controller.get();
        waitForRows(posts, 2);
        assertEquals("周末义务植树", ((TextView) row(posts, 0).findViewById(R.id.bottom_tv)).getText().toString());

        // the first-use guide on the publish button, gone for good once tapped
        guide(posts).performClick();
        assertNull(guide(posts));
        controller.pause().resume();
        assertNull(guide(posts));

        // under review: its own page; published: the public detail screen
        row(posts, 0).performClick();
        Intent opened = nextStarted(posts);
        assertEquals(MyPublishDetailActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(MyPublishDetailActivity.class, opened).setup();
        row(posts, 1).performClick();
        assertEquals(NewDetailActivity.class.getName(), nextStarted(posts).getComponent().getClassName());

        // A long press on the published row is refused. On row 0 it deletes the post, leaving one
        // post, the former row 1.
        row(posts, 1).performLongClick();
        assertEquals("状态为已发布的数据不能删除!", ShadowToast.getTextOfLatestToast());
        row(posts, 0).performLongClick();
        TestServer.waitUntil("the delete", () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("村口的桃花开了", ((MyPublishContentBean) adapter(posts).getItems().get(0)).getTitle());
        assertEquals(1, adapter(posts).getItems().size());
    }

    @Test
    public void postWithAPictureIsPublishedButNotWithoutTitle() throws IOException {
        MyPublishContentActivity posts = myPosts().get();
        waitForRows(posts, 2);
        posts.findViewById(R.id.tv_menu).performClick();
        // The publish intent is kept so its result can be delivered back to posts at the end.
        Intent publishIntent = shadowOf(posts).getNextStartedActivityForResult().intent;
        final PublishContentActivity publish =
                Robolectric.buildActivity(PublishContentActivity.class, publishIntent).setup().get();

        ((EditText) publish.findViewById(R.id.et_content)).setText("村口新栽了一排柳树。");
        // With content but no title, submitting shows the title-required toast.
        shadowOf(publish).clickMenuItem(R.id.item_sure);
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());

        // a picture from the system picker, through the picture selector
        RecyclerView grid = publish.findViewById(R.id.picView);
        // The grid is laid out so position 0 has a holder to click; after one pick the grid has
        // two entries.
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pickIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        final PictureSelectorActivity picker =
                Robolectric.buildActivity(PictureSelectorActivity.class, pickIntent).setup().get();
        File photo = new File(publish.getCacheDir(), "willow.jpg");
        // A real 64 by 48 JPEG is written to the cache directory, so the selector receives an
        // existing file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The selector itself started a picker for a result; the file URI is returned to it as
        // RESULT_OK.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestServer.waitUntil("the pick", picker::isFinishing);
        // The selector's result is forwarded to publish as the answer to pickIntent.
        shadowOf(publish).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        layout(grid);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.et_title)).setText("村口柳树");
        shadowOf(publish).clickMenuItem(R.id.item_sure);
        TestServer.waitUntil("the publish", publish::isFinishing);
        assertEquals("发布内容成功!", ShadowToast.getTextOfLatestToast());

        // publish's result code and intent are forwarded to posts. The list then reloads to three
        // rows, with the new post first and one picture path.
        shadowOf(posts).receiveResult(publishIntent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        waitForRows(posts, 3);
        MyPublishContentBean post = (MyPublishContentBean) adapter(posts).getItems().get(0);
        assertEquals("村口柳树", post.getTitle());
        assertEquals(1, post.getPath().size());
    }

    // ---- emergency broadcasts ----

    @Test
    public void broadcastListHasThePublishButtonOnlyForPublishers() {
        EmergencyListActivity list = broadcasts("13800000001", "123456");
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_menu).getVisibility());
        assertEquals("停水通知", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());

        // no seeded user is both approved and of type 6, so this one opens the list without the tile
        TestServer.logIn("13800000003", "111111");
        // The list is opened directly, without the tile, and its publish button must be hidden.
        list = Robolectric.setupActivity(EmergencyListActivity.class);
        waitForRows(list, 2);
        assertEquals(View.GONE, list.findViewById(R.id.tv_menu).getVisibility());
    }

    @Test
    public void broadcastAudioStartsPlaying() {
        EmergencyListActivity list = broadcasts("13800000001", "123456");
        row(list, 0).performClick();
        EmergencyContentActivity content =
                Robolectric.buildActivity(EmergencyContentActivity.class, nextStarted(list)).setup().get();
        assertEquals("未通过请写明停水范围", ((TextView) content.findViewById(R.id.tv_status)).getText().toString());

        // The audio URL is registered with a 3000 ms duration. The create listener captures the
        // shadow of whichever MediaPlayer the screen creates, so playback can be checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OKHttpApi.HTTP_FULL_HOST + "uploads/audio/2.amr"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((MediaPlayer mp, ShadowMediaPlayer shadow) -> player.set(shadow));
        content.findViewById(R.id.tweet_layout_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.get().isReallyPlaying());
        // The duration of 3000 ms is shown as 3".
        assertEquals("3\"", ((TextView) content.findViewById(R.id.tweet_time_record)).getText().toString());
    }

    @Test
    public void broadcastWithARecordedClipIsPublishedAndListed() {
        EmergencyListActivity list = broadcasts("13800000001", "123456");
        list.findViewById(R.id.tv_menu).performClick();
        final EmergencyBroadcastActivity publish =
                Robolectric.buildActivity(EmergencyBroadcastActivity.class, nextStarted(list)).setup().get();
        // RECORD_AUDIO is granted before the record button is tapped.
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        ((EditText) publish.findViewById(R.id.et_title)).setText("道路封闭");
        ((EditText) publish.findViewById(R.id.et_content)).setText("村东桥维修，明天封闭一天。");
        TextView record = publish.findViewById(R.id.tv_record);
        record.performClick();
        // Advancing the main looper by 2500 ms moves the recording timer on; the label must read
        // 2", in whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("2\"", ((TextView) publish.findViewById(R.id.tv_record_time)).getText().toString());
        // The second tap stops recording, and ShadowMicrophone.stop writes the clip.
        record.performClick();
        assertFalse(record.isSelected());

        shadowOf(publish).clickMenuItem(R.id.item_sure);
        TestServer.waitUntil("the publish", publish::isFinishing);
        assertEquals("发布应急广播成功!", ShadowToast.getTextOfLatestToast());

        // pulled to refresh
        ((RecyclerRefreshLayout) list.findViewById(R.id.refresh)).onRefresh();
        waitForRows(list, 3);
        assertEquals("道路封闭", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());
    }

    // ---- steps ----

    private static MainActivity mainAs(String phone, String pwd) {
        TestServer.logIn(phone, pwd);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The manager tab's view, its tab chosen. */
    private static View managerTab(MainActivity main) {
        // Idling commits the tab's fragment, and clearing started activities leaves only intents
        // from later tile clicks.
        main.findViewById(R.id.tab_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment manager = main.getSupportFragmentManager().findFragmentByTag("tab4");
        shadowOf(main).clearNextStartedActivities();
        return manager.getView();
    }

    /**
     * Logs in, opens the add-content tile and waits for the two postable columns.
     */
    private static ColumnManagerListActivity columns() {
        MainActivity main = mainAs("13800000001", "123456");
        managerTab(main).findViewById(R.id.iv_addColumnContent).performClick();
        ColumnManagerListActivity columns =
                Robolectric.buildActivity(ColumnManagerListActivity.class, nextStarted(main)).setup().get();
        waitForRows(columns, 2);
        return columns;
    }

    /**
     * Row 0 is the first postable column; its posts screen is returned as a controller.
     */
    private static ActivityController<MyPublishContentActivity> myPosts() {
        ColumnManagerListActivity columns = columns();
        row(columns, 0).performClick();
        return Robolectric.buildActivity(MyPublishContentActivity.class, nextStarted(columns)).setup();
    }

    /**
     * Logs in as the given user, opens the broadcast tile and waits for the two seeded broadcasts.
     */
    private static EmergencyListActivity broadcasts(String phone, String pwd) {
        MainActivity main = mainAs(phone, pwd);
        managerTab(main).findViewById(R.id.iv_emergencyBroadcast).performClick();
        EmergencyListActivity list =
                Robolectric.buildActivity(EmergencyListActivity.class, nextStarted(main)).setup().get();
        waitForRows(list, 2);
        return list;
    }

    private static Intent nextStarted(Activity activity) {
        // Returns null when nothing was started since the last read.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static BaseRecyclerAdapter<?> adapter(Activity list) {
        return (BaseRecyclerAdapter<?>) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
    }

    private static void waitForRows(final Activity list, final int count) {
        // The count must match exactly, so extra rows keep the wait going just as missing ones do.
        TestServer.waitUntil(count + " rows", () -> adapter(list).getItems().size() == count);
    }

    /**
     * Gives the view a fixed 480 by 800 pixel size with exact specs, so row() only reaches
     * positions that fit that height.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The list row at an adapter position, laid out. */
    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The guide over the activity's window, if one is shown. */
    private static GuideView guide(Activity activity) {
        // Checks only the decor view's direct children, returning null when no GuideView is among
        // them.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
