/*
 * Tests an item's comment list. Comments are posted through OKHttpApi.submitItemComment, with a
 * Sent callback that records the answer code. ReleaseCommentActivity is then built for the item,
 * and its RecyclerView is polled until the expected rows arrive. Each test first logs in the third
 * seeded account; the second test switches accounts so that two commenters post on one item.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Comment;
import com.yl.zhy.bean.Item;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ReleaseCommentActivity (a BaseRecyclerViewActivity) against the server stand-in: it shows the
 * first page of an item's comments, newest first, and scrolling to the end asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCommentActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void logIn() {
        TestServer.logIn("13800000003", "111111");
    }

    @Test
    public void showsTheFirstPageOfCommentsAndAsksForTheNextAtTheEnd() {
        // item 901 has one seeded comment; 24 more make a full first page of 20 and a second of 5
        for (int i = 1; i <= 24; i++) {
            comment("901", "评论" + i);
        }

        final RecyclerView list = openComments("901");
        final BaseRecyclerAdapter<Comment> rows = (BaseRecyclerAdapter<Comment>) list.getAdapter();

        // The wait also needs a laid-out child, since row 0's text is read from the list's first
        // child view.
        TestServer.waitUntil("the first page", () -> rows.getItems().size() == 20 && list.getChildCount() > 0);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("评论24", first.getText().toString());

        // Scrolling past the end asks for page two, 5 more rows: 20 + 5 = 25, with the seeded
        // comment, the oldest, last at index 24.
        list.scrollBy(0, 100000);
        TestServer.waitUntil("the second page", () -> rows.getItems().size() == 25);
        assertEquals("希望早点发种子", rows.getItem(24).getComment());
    }

    @Test
    public void aRowThatShowedAPhotoShowsTheDefaultFaceForACommenterWithout() {
        // 王五 (logged in) has no photo, 张三 has one; the list shows 张三's later comment first
        comment("902", "好");
        TestServer.logIn("13800000001", "123456");
        comment("902", "好");
        final RecyclerView list = openComments("902");
        final BaseRecyclerAdapter<Comment> rows = (BaseRecyclerAdapter<Comment>) list.getAdapter();
        TestServer.waitUntil("the comments", () -> rows.getItems().size() == 2);

        // One holder is bound to the row with a photo, then to the row without one; the default
        // face may be set only when image loading finishes, hence the poll.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        final ImageView face = (ImageView) row.itemView.findViewById(R.id.iv_avatar);
        TestServer.waitUntil("the default face", () -> face.getDrawable() != null);
    }

    private static void comment(String id, String text) {
        final Sent sent = new Sent();
        OKHttpApi.submitItemComment(id, text, sent);
        // Any of the three callbacks ends the wait; 0 is success, while -1 (failure) and -2
        // (unreadable answer) come from Sent.
        TestServer.waitUntil("the comment " + text, () -> sent.code != null);
        assertEquals(0.0, sent.code, 0);
    }

    /** The comment list of an item, opened as its detail screen opens it. */
    private static RecyclerView openComments(String itemId) {
        // Only the id is set on the Item, and that is enough for the list to query its comments.
        Item item = new Item();
        item.setId(itemId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseCommentActivity.class)
                .putExtra("INTENT_ENTITY", item);
        ReleaseCommentActivity activity = Robolectric.buildActivity(ReleaseCommentActivity.class, intent).setup().get();
        return (RecyclerView) activity.findViewById(R.id.rv);
    }

    /**
     * The outcome is kept in a Double, so null means no answer yet; the server's code is kept on
     * success, and fixed negative values mark a failure or a parse error.
     */
    private static class Sent extends OKHttp {
        Double code;

        @Override
        public void httpSuccess(Double code, Map map) {
            this.code = code;
        }

        @Override
        public void httpFailure(int i, String str) {
            code = -1.0;
        }

        @Override
        public void httpParseException(String str) {
            code = -2.0;
        }
    }
}
