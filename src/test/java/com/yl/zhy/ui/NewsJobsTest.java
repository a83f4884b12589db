/*
 * Drives the news tab, the three home-page tabs and the node screens opened from their grids,
 * against a TestServer rule created fresh for each test. Each test logs in through @Before and
 * builds MainActivity. It then goes through a set of helpers: tab clicks a bottom button, idles
 * the main looper and fetches the fragment tagged "tab" plus its index. find and grid poll
 * TestServer.waitUntil until a RecyclerView has adapter items, and layout sizes a view to 480x1600
 * so its holders exist. Several tests bind one ViewHolder to two different rows in turn, to check
 * that a reused row resets what the earlier item set.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.GridColumnAdapter;
import com.yl.zhy.adapter.HeadBottomAdapter;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseHeadRecyclerViewFragment;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.NewsBean;
import com.yl.zhy.bean.SubColumn;
import com.yl.zhy.widget.BaseGridView;
import com.yl.zhy.widget.RecyclerRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The news tab, the column lists and the three home pages with the node screens they open,
 * reached from MainActivity as the seeded user 13800000001 (village 青山村) reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Rule
    public final TestServer server = new TestServer();
    private MainActivity main;

    @Before
    public void logInAndOpenTheTabs() {
        // The login must come first: MainActivity builds its tabs from the logged-in user's
        // followed columns and region, as the first test shows.
        TestServer.logIn("13800000001", "123456");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    // ---- the news tab and its columns ----

    @Test
    public void newsTabsAreTheFollowedColumnsAndWithoutRegionTheRegionIsAsked() {
        // Only one fragment may carry the tag tab0, so reopening the news tab must reuse it rather
        // than add a second one.
        assertEquals(Arrays.asList("要闻", "视频", "互动"), tabs(main));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> "tab0".equals(f.getTag())).count());

        // A second account, one that follows no region, gets a toast on startup and is sent to
        // UserManagerActivity for a result.
        TestServer.logIn("13800000002", "654321");
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        assertEquals("请选择所属社区", ShadowToast.getTextOfLatestToast());
        assertEquals(UserManagerActivity.class.getName(),
                shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aColumnIsPagedRefreshedAndOpensAnItemCountingTheClick() {
        RecyclerView rv = column(main);
        // items waits for exactly 20 rows on the first page and then lays the list out so its rows
        // have holders.
        BaseRecyclerAdapter<Item> rows = items(rv, 20);
        // The list has a header at position 0, so an item's adapter position is its index plus
        // one; index 3 in getItems is row 4.
        int position = rows.getItems().indexOf(find(rows.getItems(), "901")) + 1;
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the Intent that the click recorded off the shadow's queue.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", ((Item) detail.getSerializableExtra("INTENT_ENTITY")).getId());
        // Read from the adapter's item, not the row's text, so this is the count stored in the
        // list data after the click.
        assertEquals("42", rows.getItem(position).getClick_num());
        // a row bound after a topic row (typeid 9, no info line) shows its info line again
        int topic = rows.getItems().indexOf(find(rows.getItems(), "909")) + 1;
        // A holder made for the topic row's view type is rebound to an ordinary row, as recycling
        // would do.
        RecyclerView.ViewHolder holder = rows.createViewHolder(rv, rows.getItemViewType(topic));
        rows.bindViewHolder(holder, topic);
        rows.bindViewHolder(holder, position);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.info_layout).getVisibility());

        // Scrolling far past the end loads the next page, which brings the list to 24 items.
        rv.scrollBy(0, 100000);
        items(rv, 24);
        ((RecyclerRefreshLayout) rv.getParent()).onRefresh();
        // onRefresh must replace the list, not append to it, so the wait needs exactly 20 items
        // with 901's count still 42.
        TestServer.waitUntil("page 1 again, counted by the server", () -> rows.getItems().size() == 20
                && "42".equals(find(rows.getItems(), "901").getClick_num()));

        // a row of three pictures, bound before it is laid out, gives its picture cells a height
        String pic = find(rows.getItems(), "901").getImglists().get(0);
        // A made-up item with no id and three copies of one existing picture, appended after the
        // loaded items; its position is its index plus one because of the header.
        Item three = new Item();
        three.setImglists(Arrays.asList(pic, pic, pic));
        rows.addAll(Arrays.asList(three));
        // The holder is created outside the laid-out list, so the cell height can only come from
        // the binding.
        RecyclerView.ViewHolder fresh = rows.createViewHolder(rv, 0);
        rows.bindViewHolder(fresh, rows.getItems().indexOf(three) + 1);
        assertTrue(fresh.itemView.findViewById(R.id.item_image_0_relative).getLayoutParams().height > 0);
    }

    @Test
    public void aSubColumnListsItsOwnItems() {
        RecyclerView rv = column(main);
        BaseRecyclerAdapter<Item> rows = items(rv, 20);
        // The column list's header holds a grid of sub-columns; clicking position 1 starts
        // ItemListActivity for that sub-column.
        BaseGridView grid = (BaseGridView) rows.getHeaderView().findViewById(R.id.gv_subColumn);
        assertEquals("乡村旅游", ((SubColumn) grid.getAdapter().getItem(1)).getName());
        grid.performItemClick(null, 1, 0);

        // The recorded Intent is fed to a new ItemListActivity, so it reads the same extras a real
        // launch would.
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("乡村旅游", list.getSupportActionBar().getTitle().toString());
        BaseRecyclerAdapter<Item> subRows = items((RecyclerView) list.findViewById(R.id.rv), 20);
        assertEquals("乡村旅游线路推荐（21）", subRows.getItems().get(0).getTitle());

        // its header is hidden; at the top of the list a pull still starts the refresh
        RecyclerView subList = (RecyclerView) list.findViewById(R.id.rv);
        // The refresh layout is measured first so the list inside has a size and is known to be at
        // its top; the pull then runs from y=100 to y=700, after a short 40 px first move.
        RecyclerRefreshLayout refresh = (RecyclerRefreshLayout) subList.getParent();
        layout(refresh);
        touch(refresh, MotionEvent.ACTION_DOWN, 240, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 240, 140);
        touch(refresh, MotionEvent.ACTION_MOVE, 240, 700);
        touch(refresh, MotionEvent.ACTION_UP, 240, 700);
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void aChannelIsMovedReorderedAndSaved() {
        // The column icon starts NewChannelActivity for a result, and the same request Intent is
        // used later to deliver that result.
        Fragment news = tab(main, R.id.tab_news, 0);
        news.getView().findViewById(R.id.iv_column).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        NewChannelActivity channels = Robolectric.buildActivity(NewChannelActivity.class, request).setup().get();
        RecyclerView rv = (RecyclerView) channels.findViewById(R.id.recyclerView);
        // Cells are a 我的频道 header, the followed channels, a 频道推荐 header, then the channels not
        // followed.
        assertEquals("[我的频道, 要闻, 视频, 互动, 频道推荐, 通知公告, 平安乡村]", names(rv).toString());

        // Tapping an unfollowed channel at position 5 moves it to the end of the followed group,
        // just above the 频道推荐 header.
        cell(rv, 5).performClick();
        assertEquals("[我的频道, 要闻, 视频, 互动, 通知公告, 频道推荐, 平安乡村]", names(rv).toString());
        // Dragging position 1 over position 2 swaps the first two followed channels.
        drag(rv, 1, 2);
        assertEquals("[我的频道, 视频, 要闻, 互动, 通知公告, 频道推荐, 平安乡村]", names(rv).toString());

        // Collapsing saves the order and finishes the screen; the app's column list is then read
        // back with the four followed channels.
        channels.findViewById(R.id.icon_collapse).performClick();
        TestServer.waitUntil("the save", channels::isFinishing);
        TestServer.waitUntil("the columns read back", () -> AppContext.getInstance().getUserColumnList().size() == 4);
        // Delivering RESULT_OK to MainActivity makes it rebuild the news tabs in the saved order.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("视频", "要闻", "互动", "通知公告"), tabs(main));
    }

    // ---- the home pages and the nodes of their grids ----

    @Test
    public void eachHomePageShowsItsGridAndNewsAndTakesOneLike() {
        // Index i pairs a tab with its first grid node and with fragment tag tab(i+1): villages is
        // tab1, district tab2, street tab3.
        int[] tabs = {R.id.tab_villages, R.id.tab_district, R.id.tab_street};
        String[] firstNodes = {"村务公开", "办事指南", "镇务动态"};
        for (int i = 0; i < tabs.length; i++) {
            Fragment home = tab(main, tabs[i], i + 1);
            assertEquals(firstNodes[i], text(cell(grid(home), 0), R.id.tv_item));
            // Liking each page's first news row twice gives a success toast and then a refusal, so
            // only one like per user and item is taken.
            View news = cell(find(home.getView(), R.id.headBottonRv), 0);
            assertEquals("点赞成功!", toastOf(news.findViewById(R.id.ll_fabulous)));
            assertEquals("点赞失败,您已经赞过了!", toastOf(news.findViewById(R.id.ll_fabulous)));
        }
    }

    @Test
    public void aHomePageRefreshedWithoutNewsShowsNone() {
        Fragment villages = tab(main, R.id.tab_villages, 1);
        final RecyclerView news = find(villages.getView(), R.id.headBottonRv);
        // the user now follows 竹林村, which has no village news
        UserManagerActivity profile = Robolectric.buildActivity(UserManagerActivity.class,
                new Intent(main, UserManagerActivity.class).putExtra("INTENT_ENTITY", "show")).setup().get();
        // Picking village 1 of town 0 in the region dialog and saving switches the account to
        // another village.
        profile.findViewById(R.id.ll_region).performClick();
        TestServer.pickVillage(0, 1);
        profile.findViewById(R.id.btn_save).performClick();
        TestServer.waitUntil("the save", profile::isFinishing);
        ((BaseHeadRecyclerViewFragment) villages).onRefresh(null);
        // The refresh after the change must empty the list rather than keep the old village's
        // rows.
        TestServer.waitUntil("no news", () -> news.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aHomePageRowLastBoundToAMonitorShowsItsNewsItemsCountsAndNoOldPicture() {
        RecyclerView rv = find(tab(main, R.id.tab_villages, 1).getView(), R.id.headBottonRv);
        CommonAdapter<?> rows = (CommonAdapter<?>) rv.getAdapter();
        // The row is first bound by a separate HeadBottomAdapter to a monitor item with a picture,
        // then rebound by the page's own adapter; Gson reads the single-quoted JSON because
        // fromJson parses leniently.
        ViewHolder row = rows.createViewHolder(rv, 0);
        new HeadBottomAdapter(main, Arrays.asList(new Gson().fromJson(
                "{'id':'903','type':'监控','typeid':'2','title':'青山村村口实时画面','icon_path':['uploads/pic/903.jpg']}",
                NewsBean.class))).bindViewHolder(row, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("乡村振兴成果展开展", text(row.itemView, R.id.bottom_tv));
        assertEquals(View.VISIBLE, row.getView(R.id.tv_bottom_comment).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.bottom_iv).getVisibility());
    }

    @Test
    public void aNodeWithChildrenShowsItsTabs() {
        // Position 0 of the village grid is a node with children; its screen sets the ViewPager
        // adapter only once the children arrive, hence the poll.
        Activity node = fromVillageGrid(0, PropagandaActivity.class);
        final ViewPager pager = (ViewPager) node.findViewById(R.id.vp);
        TestServer.waitUntil("the tabs", () -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("财务公开", "本村监控", "党务公开"), titles(pager));

        // a failed request shows the error layout, as an unreadable answer does
        OKHttpApi.BASE_URL = OKHttpApi.HTTP_FULL_HOST + "none/";
        // BASE_URL now points to a path the server does not answer, so the rebuilt screen's
        // request fails and it must show the error layout.
        final Activity failed = Robolectric.buildActivity(PropagandaActivity.class, node.getIntent()).setup().get();
        TestServer.waitUntil("the error layout", () -> failed.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNodeWithoutChildrenShowsItsList() {
        // Position 1 of the village grid is a node without children, listed in
        // ChildNodeContentActivity.
        Activity leaf = leaf();
        assertEquals(Arrays.asList("乡村振兴成果展开展", "青山村文化礼堂落成"), rowTitles(leaf, R.id.recyclerView));

        // a row that showed an item without counts shows the next item's counts, then no picture for an item without
        RecyclerView rv = find(leaf.getWindow().getDecorView(), R.id.recyclerView);
        CommonAdapter<?> rows = (CommonAdapter<?>) rv.getAdapter();
        // A separate GridColumnAdapter first binds the holder to an item without counts; rebinding
        // to rows 1 and 0 of the screen's list must restore the counts line and clear the stale
        // picture.
        ViewHolder row = rows.createViewHolder(rv, 0);
        new GridColumnAdapter(leaf, Arrays.asList(new Gson().fromJson("{'id':'930','title':'成果展'}",
                GridNewsFragmentBean.class))).bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getView(R.id.ll_comment).getVisibility());
        rows.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.getView(R.id.bottom_iv).getVisibility());
    }

    @Test
    public void anExhibitionRowOpensTheHallOfItsActive() {
        Activity leaf = leaf();
        // Row 0 is an exhibition; its click passes the active id in the extra active_id.
        cell(find(leaf.getWindow().getDecorView(), R.id.recyclerView), 0).performClick();
        Intent intent = shadowOf(leaf).getNextStartedActivity();
        assertEquals("930", intent.getStringExtra("active_id"));
        // The controller is kept so that the activity can be recreated below.
        ActivityController<ExhibitionHallActivity> hall = Robolectric.buildActivity(ExhibitionHallActivity.class, intent).setup();
        assertEquals(Arrays.asList("成果展：青山村茶园", "乡村振兴成果展开展"), rowTitles(hall.get(), R.id.recyclerView));
        // recreated, as on rotation: the restored list is kept and no second one is added
        hall.recreate();
        // recreate destroys and rebuilds the activity with its saved state; exactly one fragment
        // in R.id.frame means the restored one is kept and no new one is added.
        assertEquals(1, hall.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frame).count());
    }

    @Test
    public void iLoveMyVillageListsItsNews() {
        // Position 2 of the village grid opens IloveVillageActivity.
        Activity village = fromVillageGrid(2, IloveVillageActivity.class);
        assertEquals("我爱我村", ((IloveVillageActivity) village).getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("我爱我村：青山村的四季"), rowTitles(village, R.id.rv));

        // past the first page: the next page is asked for, and a row opens as itself
        Activity tours = Robolectric.buildActivity(IloveVillageActivity.class,
                new Intent(main, IloveVillageActivity.class).putExtra("id", "3951")).setup().get();
        // A second screen, opened straight with an id whose list runs past one page: 20 rows
        // first, then a 21st once scrolled to the end.
        RecyclerView rv = find(tours.getWindow().getDecorView(), R.id.rv);
        TestServer.waitUntil("20 rows", () -> ((BaseRecyclerAdapter<?>) rv.getAdapter()).getItems().size() == 20);
        // The list is laid out before scrolling, since an unmeasured list has no rows to scroll.
        layout(rv);
        rv.scrollBy(0, 100000);
        TestServer.waitUntil("21 rows", () -> ((BaseRecyclerAdapter<?>) rv.getAdapter()).getItems().size() == 21);
        // This list has no header, so row 20 is index 20, the single item of page two.
        cell(rv, 20).performClick();
        assertEquals("940", ((Item) shadowOf(tours).getNextStartedActivity().getSerializableExtra("INTENT_ENTITY")).getId());

        // a row that showed the picture of 我爱我村's item hides it for a tour without pictures
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        ((BaseRecyclerAdapter<?>) find(village.getWindow().getDecorView(), R.id.rv).getAdapter()).bindViewHolder(row, 0);
        ((BaseRecyclerAdapter<?>) rv.getAdapter()).bindViewHolder(row, 0);
        // The holder was bound first to the 我爱我村 row, which has a picture, then to the tours
        // list's row 0, which has none.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.bottom_iv).getVisibility());
    }

    @Test
    public void listsAnsweredWithAnErrorCodeStopRefreshingAndShowTheError() {
        Activity leaf = leaf();
        // The hall's Intent is captured while the session is still valid, so it carries the active
        // id.
        cell(find(leaf.getWindow().getDecorView(), R.id.recyclerView), 0).performClick();
        Intent hall = shadowOf(leaf).getNextStartedActivity();
        // the same account signs in on another phone: this phone's requests are answered 20005
        TestServer.signInElsewhere("13800000001", "123456");
        // Both lists are rebuilt from their saved Intents after the takeover; errorShown waits for
        // the error layout and checks that the spinner has stopped.
        errorShown(Robolectric.buildActivity(ChildNodeContentActivity.class, leaf.getIntent()).setup().get());
        errorShown(Robolectric.buildActivity(ExhibitionHallActivity.class, hall).setup().get());
    }

    // ---- helpers ----

    private static Fragment tab(MainActivity main, int button, int index) {
        // Idling runs the fragment transaction that the click posts, so findFragmentByTag can see
        // it; clearing the queue drops any Intents the tab queued, so callers read only the ones
        // they cause.
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static List<String> tabs(MainActivity main) {
        return titles((ViewPager) tab(main, R.id.tab_news, 0).getView().findViewById(R.id.vp));
    }

    /**
     * Reads each page title from the adapter; a null title would throw NullPointerException here.
     */
    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The list of the news tab's first column. */
    private static RecyclerView column(MainActivity main) {
        // The news fragment adds its first column's list only after the columns load, so the view
        // is polled for R.id.rv.
        final View news = tab(main, R.id.tab_news, 0).getView();
        TestServer.waitUntil("the first column", () -> news.findViewById(R.id.rv) != null);
        return (RecyclerView) news.findViewById(R.id.rv);
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<Item> items(final RecyclerView rv, final int count) {
        final BaseRecyclerAdapter<Item> rows = (BaseRecyclerAdapter<Item>) rv.getAdapter();
        // An exact size, not a minimum: a list that has grown past count never meets the wait.
        TestServer.waitUntil(count + " items", () -> rows.getItems().size() == count);
        layout(rv);
        return rows;
    }

    /**
     * A linear search by id; a missing id fails the test at once instead of returning null.
     */
    private static Item find(List<Item> items, String id) {
        for (Item item : items) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        throw new AssertionError("no item " + id);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Every channel cell's itemView is itself a TextView; all cells must fit the 480x1600
        // layout, because positions not laid out have no holder.
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return names;
    }

    /** Long-presses a channel cell and moves the finger past another, as ItemTouchHelper follows it. */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = cell(rv, from);
        View b = cell(rv, to);
        // The finger starts at the centre of a and ends at the same point shifted to b plus a
        // quarter width; with side-by-side 120 px cells it moves from x=60 to 60+120+30=210, past
        // b's centre at 180.
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        float dx = b.getLeft() - a.getLeft() + a.getWidth() / 4f;
        float dy = b.getTop() - a.getTop();
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        // The down event reaches the list before the long press, so the drag has a start point to
        // measure from.
        a.performLongClick();
        // the first move takes the touch from the cell, the second moves the dragged cell
        touch(rv, MotionEvent.ACTION_MOVE, x + 1, y);
        touch(rv, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(rv, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time, with no
        // meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static RecyclerView grid(Fragment home) {
        final View root = home.getView();
        // The head grid fills only after a server answer, so the poll waits for a grid with an
        // adapter and at least one item.
        TestServer.waitUntil("the grid", () -> {
            RecyclerView grid = find(root, R.id.headRv);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        return find(root, R.id.headRv);
    }

    /** A view of the home page's list, once the list has laid it out. */
    private static RecyclerView find(final View root, final int id) {
        // The root is laid out again on each poll, so a list added or filled since the last try is
        // measured; the cast assumes the id names a RecyclerView.
        TestServer.waitUntil("view " + id, () -> {
            layout(root);
            RecyclerView rv = (RecyclerView) root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return (RecyclerView) root.findViewById(id);
    }

    private Activity fromVillageGrid(int position, Class<? extends Activity> screen) {
        // Opens a village-grid cell, checks that the Intent targets the expected screen, then
        // builds that screen from the same Intent.
        cell(grid(tab(main, R.id.tab_villages, 1)), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Activity leaf() {
        return fromVillageGrid(1, ChildNodeContentActivity.class);
    }

    /** The list's error layout is shown and its refresh spinner has stopped. */
    private static void errorShown(Activity list) {
        final View error = list.findViewById(R.id.error_layout);
        TestServer.waitUntil("the error layout", () -> error.getVisibility() == View.VISIBLE);
        // R.id.refreshLayout is a container whose first child is the SwipeRefreshLayout; its
        // spinner must be off once the error shows.
        ViewGroup refresh = (ViewGroup) list.findViewById(R.id.refreshLayout);
        assertFalse(((SwipeRefreshLayout) refresh.getChildAt(0)).isRefreshing());
    }

    private static List<String> rowTitles(Activity list, int id) {
        RecyclerView rv = find(list.getWindow().getDecorView(), id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows without R.id.bottom_tv are skipped, so other row kinds add no titles.
            if (row.findViewById(R.id.bottom_tv) != null) {
                titles.add(text(row, R.id.bottom_tv));
            }
        }
        return titles;
    }

    private static View cell(RecyclerView rv, int position) {
        // The list is laid out first so the holder exists; a position outside the 480x1600 area
        // gives null and fails here.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String toastOf(View button) {
        // Toasts are counted before the click, so an older toast cannot end the wait; the toast
        // may come only after a server answer.
        int shown = ShadowToast.shownToastCount();
        button.performClick();
        TestServer.waitUntil("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An exact 480x1600 px size makes measuring independent of any window, and every helper that
     * reads holders relies on it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
