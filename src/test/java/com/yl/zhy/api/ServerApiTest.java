/*
 * Starts ZhyServer on a free port and points OKHttpApi's static host fields at it before each
 * test, then restores them afterwards. Sign-in and column requests go through OKHttpApi into Reply
 * callbacks, and the results are parsed with JsonUtils as the app parses them. await pumps the
 * main looper until an answer comes and fails on any failure or parse callback. The tests
 * therefore only ever look at success codes and maps, including the error codes the server sends
 * as ordinary replies.
 */
package com.yl.zhy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yl.zhy.AppContext;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ZhyServer;

/**
 * The app's calls against the server stand-in (stubs/server) on a free port, OKHttpApi pointed at
 * it: sign-in and columns as the app parses them, and the two refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private ZhyServer server;
    private String[] saved;

    @Before
    public void pointTheAppAtTheServer() throws IOException {
        server = ZhyServer.start(0);
        // The three statics are saved before they are overwritten, so stopServer can put them back
        // and later test classes see the original addresses.
        saved = new String[]{OKHttpApi.HOST, OKHttpApi.BASE_URL, OKHttpApi.HTTP_FULL_HOST};
        // BASE_URL and HTTP_FULL_HOST were computed from HOST when the class loaded
        OKHttpApi.HOST = "127.0.0.1:" + server.port();
        OKHttpApi.BASE_URL = "http://" + OKHttpApi.HOST + "/linan/setup/Interface/";
        OKHttpApi.HTTP_FULL_HOST = "http://" + OKHttpApi.HOST + "/";
    }

    @After
    public void stopServer() {
        OKHttpApi.HOST = saved[0];
        OKHttpApi.BASE_URL = saved[1];
        OKHttpApi.HTTP_FULL_HOST = saved[2];
        // The server is stopped only after the statics are restored.
        server.stop();
    }

    @Test
    public void loginThenColumnsGiveTheSeededUserAndColumns() {
        Reply login = login("13800000001", "123456");
        // Sign-in success is code 0, matched exactly because the delta is 0.
        assertEquals(0.0, login.code, 0);
        Map data = (Map) login.map.get("data");
        User user = JsonUtils.getInstance().parseUserJson(data, "13800000001", "123456");
        assertEquals(1, user.getId());
        assertEquals("张三", user.getUserName());
        assertEquals("青山村", user.getRegionName());
        assertEquals("33010101", user.getBindRegionId());
        assertEquals("1", user.getBindRegionStatus());
        // Storing the user and token in AppContext lets the column request that follows carry this
        // sign-in's token, the same "user.token" property that staleTokenGives20005 overwrites.
        AppContext.getInstance().saveUserInfo(user, (String) data.get("token"));

        Reply columns = new Reply();
        OKHttpApi.getColumn(user.getRegionId(), columns);
        await(columns);
        assertEquals(0.0, columns.code, 0);
        List<String> seen = new ArrayList<>();
        for (Column column : JsonUtils.getInstance().getColumnList(columns.map)) {
            seen.add(column.getName() + ":" + column.getNode_code() + ":" + column.getIs_fav());
        }
        // The expected order puts the three columns flagged y before the two flagged n, each
        // rendered as name:node code:flag.
        assertEquals("[要闻:3940:y, 视频:3942:y, 互动:3943:y, 通知公告:3941:n, 平安乡村:3944:n]", seen.toString());
    }

    @Test
    public void wrongPasswordGives20003() {
        // The refusal arrives through httpSuccess with LOGIN_ERROR_CODE as its code, because await
        // fails on any httpFailure.
        assertEquals(HttpResultCode.LOGIN_ERROR_CODE, login("13800000001", "wrong").code, 0);
    }

    @Test
    public void staleTokenGives20005() {
        String first = (String) ((Map) login("13800000002", "654321").map.get("data")).get("token");
        login("13800000002", "654321"); // a new sign-in replaces the token
        // Writing the first token back makes the next request carry a token the server has already
        // replaced.
        AppContext.getInstance().setProperty("user.token", first);

        Reply columns = new Reply();
        // The region id is empty here; the request is expected to be refused for the token before
        // anything else.
        OKHttpApi.getColumn("", columns);
        assertEquals(HttpResultCode.TOKEN_ERROR_CODE, await(columns).code, 0);
    }

    private static Reply login(String account, String pwd) {
        Reply reply = new Reply();
        OKHttpApi.login(account, pwd, reply);
        return await(reply);
    }

    /** Runs the main looper, where answers are delivered, until the answer has come (10 s at most). */
    private static Reply await(Reply reply) {
        // Idles before each sleep, so an answer that is already posted is picked up on the first
        // round.
        long deadline = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the server", reply.done);
        // The assertion message is the recorded error, so a failure shows whether it came from
        // httpFailure or from the parser.
        assertNull(reply.error, reply.error);
        return reply;
    }

    private static class Reply extends OKHttp {
        Double code;
        Map map;
        String error;
        boolean done;

        @Override
        public void httpSuccess(Double code, Map map) {
            this.code = code;
            this.map = map;
            done = true;
        }

        @Override
        public void httpFailure(int i, String str) {
            error = "failure: " + str;
            done = true;
        }

        @Override
        public void httpParseException(String str) {
            error = "parse: " + str;
            done = true;
        }
    }
}
