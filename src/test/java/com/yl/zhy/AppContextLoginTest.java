package com.yl.zhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.soloader.SoLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.yl.zhy.bean.User;
import com.yl.zhy.util.CyptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Login state as AppContext keeps it (the application named in the manifest): saved user,
 * password stored encoded and given back, and cleared on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextLoginTest {

    /**
     * Keeps AppContext.onCreate's Bugly start (a crash-report service on an outside host) out of
     * the tests.
     */
    @Implements(CrashReport.class)
    public static class ShadowCrashReport {
        @Implementation
        protected static void initCrashReport(Context context, String appId, boolean isDebug) {
        }
    }

    /**
     * Fresco.initialize first sets up native library loading, which needs the device's native
     * library directory; the JVM has none, so that step is skipped. The rest of onCreate runs as
     * it is.
     */
    @Implements(SoLoader.class)
    public static class ShadowSoLoader {
        @Implementation
        protected static void init(Context context, int flags) {
        }
    }

    @Test
    public void savedUserComesBackUntilLoginInfoIsCleaned() {
        AppContext app = AppContext.getInstance();
        assertFalse(app.isLogin());

        User user = new User();
        user.setId(15);
        user.setUserName("张三");
        user.setNickName("阿三");
        user.setFaceUrl("http://127.0.0.1/uploads/face/15.jpg");
        user.setAccount("13800000000");
        user.setPhone("13800000000");
        user.setPwd("pa55word");
        user.setSex("男");
        user.setBirthday("1990-01-01");
        user.setRegionId("1001");
        user.setRegionName("某某村");
        user.setBindRegionId("1001");
        user.setBindRegionName("某某村");
        user.setBindRegionStatus("1");
        user.setUserType("普通用户");
        user.setUserTypeId("6");
        app.saveUserInfo(user, "T0k3n");

        assertTrue(app.isLogin());
        assertEquals("T0k3n", app.getLoginUserToken());
        assertNotEquals("pa55word", app.getProperty("user.pwd"));
        User back = app.getLoginUser();
        assertEquals(15, back.getId());
        assertEquals("张三", back.getUserName());
        assertEquals("阿三", back.getNickName());
        assertEquals("http://127.0.0.1/uploads/face/15.jpg", back.getFaceUrl());
        assertEquals("13800000000", back.getAccount());
        assertEquals("pa55word", back.getPwd());
        assertEquals("男", back.getSex());
        assertEquals("1990-01-01", back.getBirthday());
        assertEquals("1001", back.getRegionId());
        assertEquals("某某村", back.getRegionName());
        assertEquals("1001", back.getBindRegionId());
        assertEquals("某某村", back.getBindRegionName());
        assertEquals("1", back.getBindRegionStatus());
        assertEquals("普通用户", back.getUserType());
        assertEquals("6", back.getUserTypeId());
        // AppStart's auto-login reads the last account and password this way
        assertEquals("13800000000", app.getProperty("user.lastAc"));
        assertEquals("pa55word", CyptoUtils.decode("YOUR_CRYPTO_KEY", app.getProperty("user.lastPwd")));

        app.cleanLoginInfo();

        assertFalse(app.isLogin());
        assertNull(app.getLoginUserToken());
        User gone = app.getLoginUser();
        assertEquals(0, gone.getId());
        assertNull(gone.getUserName());
        assertNull(gone.getAccount());
        assertEquals("", gone.getPwd());
        assertNull(gone.getRegionId());
    }
}
