/*
 * Checks, under Robolectric, that parsed columns given to ColumnHandler are split by their is_fav
 * flag, keeping input order, into both AppContext's lists and the cache entries read back under
 * USER_COLUMN and OTHER_COLUMN.
 */
package com.yl.zhy.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yl.zhy.AppContext;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The columns of getNode go through ColumnHandler into the user's and the other columns, kept in
 * AppContext and in the cache, where NewsViewPagerFragment and NewChannelActivity read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnHandlerTest {

    @Test
    public void columnsAreSplitByIsFavAndCached() {
        // Two columns carry is_fav y, one carries n and the last has no is_fav at all, so the test
        // also covers a missing flag ending up among the other columns.
        String body = "{\"code\":0,\"data\":["
                + "{\"id\":\"3\",\"name\":\"要闻\",\"node_code\":\"3940\",\"is_fav\":\"y\"},"
                + "{\"id\":\"4\",\"name\":\"通知\",\"node_code\":\"3941\",\"is_fav\":\"n\"},"
                + "{\"id\":\"5\",\"name\":\"党建\",\"node_code\":\"3942\",\"is_fav\":\"y\"},"
                + "{\"id\":\"6\",\"name\":\"便民\",\"node_code\":\"3943\"}]}";
        List<Column> columns = JsonUtils.getInstance().getColumnList(JsonUtils.getInstance().getMapByJson(body));
        ListEntity<Column> all = new ListEntity<>();
        all.setList(columns);
        AppContext app = AppContext.getInstance();

        new ColumnHandler(app).sendMessage(1, all);
        // Idling Robolectric's main looper runs any work that the call above queued there, so the
        // lists and the cache are filled before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[要闻, 党建]", names(app.getUserColumnList()).toString());
        assertEquals("[通知, 便民]", names(app.getOtherColumnList()).toString());
        ListEntity user = CacheManager.readObject(app, "USER_COLUMN");
        ListEntity other = CacheManager.readObject(app, "OTHER_COLUMN");
        List<Column> cachedUser = (List<Column>) user.getList();
        assertEquals("[要闻, 党建]", names(cachedUser).toString());
        // Checks that the cached entries keep their fields and not only their order: the second
        // user column is 党建, whose node_code is 3942.
        assertEquals("3942", cachedUser.get(1).getNode_code());
        assertEquals("[通知, 便民]", names((List<Column>) other.getList()).toString());
    }

    /**
     * Turns the columns into their names so that content and order compare as one string, e.g.
     * [要闻, 党建].
     */
    private static List<String> names(List<Column> columns) {
        List<String> names = new ArrayList<>();
        for (Column column : columns) {
            names.add(column.getName());
        }
        return names;
    }
}
