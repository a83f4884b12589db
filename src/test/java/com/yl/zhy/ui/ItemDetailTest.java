/*
 * Opens each item screen the way the column lists do. item() fetches page 1 of a column through
 * OKHttpApi.getColumnContentNew and picks one item by id. open() hands it to
 * PageTransitionsUtils.jumpItemDetailView from a plain Activity made in @Before, and started()
 * builds whatever screen that jump launched. The tests cover likes and comments, video and
 * full-screen playback, votes, the quiz, topic lists and sharing. Outcomes are mostly read as the
 * toast that follows a tap, and every network answer is awaited with TestServer.waitUntil.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Comment;
import com.yl.zhy.bean.Item;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The item screens against the server stand-in, each opened as the lists open an item
 * (PageTransitionsUtils.jumpItemDetailView with the Item the column list gave), logged in as the
 * seeded user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    @Rule
    public final TestServer server = new TestServer();
    /**
     * The plain Activity acts as the launching list; open() starts screens from it, and started()
     * reads them from its shadow.
     */
    private Activity list;

    @Before
    public void logInAndOpenAList() {
        // Logging in first means both the column request in item() and the item screens run as the
        // seeded user.
        TestServer.logIn("13800000001", "123456");
        list = Robolectric.setupActivity(Activity.class);
    }

    // ---- article (typeid 1) with the comment bar; the count opens the comment list ----

    @Test
    public void articleIsLikedOnceAndCommentedAndItsCountOpensTheComments() {
        NewDetailActivity article = open(item("3940", "901"));
        View like = article.findViewById(R.id.tv_comment_fav);
        // The same like view is tapped twice; the second answer must be the refusal of a repeat
        // like.
        assertEquals("点赞成功!", toastOf(like));
        assertEquals("点赞失败,您已经赞过了!", toastOf(like));

        article.findViewById(R.id.tv_comment_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The toast count is recorded before sending an empty comment. An unchanged count and a
        // still-showing dialog prove nothing was sent.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_comment_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty comment is not sent", dialog.isShowing() && ShadowToast.shownToastCount() == toasts);
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("村口路灯也该修了");
        // With text set, send must produce the success toast and close the dialog.
        assertEquals("评论成功，内容待审核!", toastOf(dialog.findViewById(R.id.tv_comment_send)));
        assertFalse(dialog.isShowing());

        TextView count = (TextView) article.findViewById(R.id.tv_comment_num);
        assertEquals("评论(1)", count.getText().toString());
        count.performClick();
        ReleaseCommentActivity comments = started(article);
        final BaseRecyclerAdapter<Comment> rows = (BaseRecyclerAdapter<Comment>)
                ((RecyclerView) comments.findViewById(R.id.rv)).getAdapter();
        // The list holds two comments once loaded, and the one just sent is at index 0.
        TestServer.waitUntil("the comments", () -> rows.getItems().size() == 2);
        assertEquals("村口路灯也该修了", rows.getItem(0).getComment());
    }

    // ---- the comment list's pages: ReleaseCommentActivityTest ----

    // ---- video (typeid 7): the player, and full screen ----

    @Test
    public void videoScreenPlaysTheItemsVideoAndGoesFullScreen() {
        Item video = item("3942", "907");
        // The item's video path is registered with a 60000 ms duration, so the shadow media player
        // has media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getVideopath()), null), new ShadowMediaPlayer.MediaInfo(60000, 0));

        VideoPlayActivity screen = open(video);
        final NiceVideoPlayer player = (NiceVideoPlayer) screen.findViewById(R.id.video_player);
        // Playback starts asynchronously, so the test polls isPlaying.
        TestServer.waitUntil("the video to play", player::isPlaying);

        screen.findViewById(R.id.tv_full_screen).performClick();
        VideoFullPlayActivity full = started(screen);
        final NiceVideoPlayer fullPlayer = (NiceVideoPlayer) full.findViewById(R.id.video_player);
        TestServer.waitUntil("the video to play full screen", fullPlayer::isPlaying);
        // The full-screen activity must request sensor landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, full.getRequestedOrientation());
    }

    // ---- consult (typeid 5): vote, results, the refused second vote ----

    @Test
    public void consultVoteShowsTheResultsAndASecondVoteIsRefused() {
        ConsultActivity consult = open(item("3943", "905"));
        final LinearLayout results = (LinearLayout) consult.findViewById(R.id.ll_result);
        // Three result rows appear once the results arrive: row 0 starts at one vote and row 1 at
        // none.
        TestServer.waitUntil("the results", () -> results.getChildCount() == 3);
        assertEquals("1票", votes(results, 0));
        assertEquals("0票", votes(results, 1));

        ((RadioGroup) consult.findViewById(R.id.rg_options)).getChildAt(1).performClick();
        View vote = consult.findViewById(R.id.btn_vote);
        assertEquals("投票成功!", toastOf(vote));
        // Waiting for row 1 to read one vote makes sure the first vote is done, so the next tap's
        // toast is the repeat-vote refusal.
        TestServer.waitUntil("the vote counted", () -> "1票".equals(votes(results, 1)));
        assertEquals("您已投过票，请勿重复投票!", toastOf(vote));
    }

    // ---- quiz (typeid 6): an unanswered question is refused, all answered is sent ----

    @Test
    public void quizIsSentOnlyWhenEveryQuestionIsAnswered() {
        PrizeDetailActivity quiz = open(item("3943", "906"));
        ListView questions = (ListView) quiz.findViewById(R.id.listview);

        // Submitting through the menu names the first unanswered question by number, checked from
        // question 1 onward.
        assertEquals("第1题还没有选择答案,请选择!", toastOfSubmit(quiz));
        option(questions, 0, 0).performClick();
        assertEquals("第2题还没有选择答案,请选择!", toastOfSubmit(quiz));
        // Question 2 gets two taps, options 0 and 1; the submit then succeeds and the screen
        // finishes.
        option(questions, 1, 0).performClick();
        option(questions, 1, 1).performClick();
        assertEquals("提交答题结果成功!", toastOfSubmit(quiz));
        assertTrue(quiz.isFinishing());
    }

    // ---- topic (typeid 9): its items, each opening by its type ----

    @Test
    public void topicListsItsItemsAndOpensOne() {
        DynamicItemListActivity topic = open(item("3940", "909"));
        final RecyclerView rv = (RecyclerView) topic.findViewById(R.id.rv);
        final BaseRecyclerAdapter<Item> rows = (BaseRecyclerAdapter<Item>) rv.getAdapter();
        // The test waits for both items and for at least one laid-out child, so getChildAt(0)
        // exists to click.
        TestServer.waitUntil("the topic's items", () -> rows.getItems().size() == 2 && rv.getChildCount() > 0);
        assertEquals("白水村的新民宿", rows.getItem(0).getTitle());
        assertEquals("青山村：从荒坡到花海", rows.getItem(1).getTitle());

        rv.getChildAt(0).performClick();
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped topic row passes its Item as the serializable INTENT_ENTITY extra, here id
        // 911.
        assertEquals("911", ((Item) next.getSerializableExtra("INTENT_ENTITY")).getId());
    }

    // ---- share: a platform whose client is missing says so; no picture is needed ----

    @Test
    public void shareDialogSaysWhichClientIsMissing() {
        NewDetailActivity article = open(item("3940", "901"));
        article.findViewById(R.id.tv_comment_share).performClick();
        // Each share tap opens a new dialog, so the latest dialog is fetched again before tapping
        // each platform.
        assertEquals("请先安装微信客户端", toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat)));
        article.findViewById(R.id.tv_comment_share).performClick();
        assertEquals("请先安装QQ客户端", toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq)));

        // an article without pictures is shared too
        NewDetailActivity bare = open(item("4010", "912"));
        // Counting shown dialogs before and after the tap shows that the share dialog opens for an
        // article without pictures.
        int shown = ShadowDialog.getShownDialogs().size();
        bare.findViewById(R.id.tv_comment_share).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    // ---- helpers ----

    /** The item as a column's list gets it (getNodeContents). */
    private static Item item(String nodeCode, String id) {
        // The anonymous callback can only change captured state through an object, so done is a
        // one-element array. Every callback sets it, which ends the wait on failure too; an id
        // missing from page 1 then raises an AssertionError naming the id and node.
        final List<Item> items = new ArrayList<>();
        final boolean[] done = {false};
        OKHttpApi.getColumnContentNew(nodeCode, 1, new OKHttp() {
            @Override
            public void httpSuccess(Double code, Map map) {
                items.addAll(JsonUtils.getInstance().getNodeContents(map).getItems());
                done[0] = true;
            }

            @Override
            public void httpFailure(int i, String str) {
                done[0] = true;
            }

            @Override
            public void httpParseException(String str) {
                done[0] = true;
            }
        });
        TestServer.waitUntil("the column's items", () -> done[0]);
        for (Item item : items) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        throw new AssertionError("no item " + id + " in column " + nodeCode);
    }

    /** Opens the item as the lists do; returns the screen it started. */
    private <A extends Activity> A open(Item item) {
        // jumpItemDetailView starts the item's screen from list, and started() reads that intent
        // back.
        PageTransitionsUtils.jumpItemDetailView(list, item);
        return started(list);
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            Class<A> screen = (Class<A>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and returns the toast that follows. */
    private static String toastOf(View view) {
        // Counting toasts before the click and waiting for the count to grow keeps an earlier
        // toast from being taken for the answer.
        final int before = ShadowToast.shownToastCount();
        view.performClick();
        TestServer.waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toastOfSubmit(PrizeDetailActivity quiz) {
        final int before = ShadowToast.shownToastCount();
        // Same pattern as toastOf, with the quiz's item_sure menu item as the trigger.
        shadowOf(quiz).clickMenuItem(R.id.item_sure);
        TestServer.waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The tap target of an answer option in the quiz list, as laid out now. */
    private static View option(ListView questions, int question, int option) {
        // Idling lets the list redraw after earlier taps. question is a child index, so it only
        // reaches questions currently laid out.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout answers = (LinearLayout) questions.getChildAt(question).findViewById(R.id.ll_answerContainer);
        return answers.getChildAt(option).findViewById(R.id.iv_option);
    }

    private static String votes(LinearLayout results, int row) {
        // Reads the tv_num text of a result row, such as one vote or none.
        return ((TextView) results.getChildAt(row).findViewById(R.id.tv_num)).getText().toString();
    }
}
