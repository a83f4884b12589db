/*
 * Drives the account screens in Robolectric against the TestServer rule's server. Each test starts
 * at LoginActivity, SettingsActivity or MainActivity, clicks views, and builds the next activity
 * from the intent the previous one recorded. It then waits for a toast, for the screen to finish,
 * or for a further started activity. copyTheServersConsole tees System.out into a buffer before
 * each test so printed can pull SMS codes and passwords out of the server's console lines by
 * regex. restoreTheConsole puts the original stream back.
 */
package com.yl.zhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs against the server stand-in, reached as the app reaches them: register and
 * reset by SMS code from the login screen, change the password from the settings, feedback and
 * the "me" tab from the main screen. SMS codes are read where the stand-in sends them: its console.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final TestServer server = new TestServer();
    private PrintStream stdout;
    /**
     * Holds every byte written to System.out during the test. It is used as its own lock because
     * the server may print from other threads while printedText reads it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void copyTheServersConsole() throws IOException {
        stdout = System.out;
        // Each byte goes to the real console first and then into the buffer. Autoflush is on, and
        // UTF-8 is set so the Chinese console lines decode correctly in printedText.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true, "UTF-8"));
    }

    @After
    public void restoreTheConsole() {
        System.setOut(stdout);
    }

    // ---- register and reset by SMS code ----

    @Test
    public void registerWithTheSmsCodeButNotAWrongOne() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        // nextStarted takes the intent that LoginActivity recorded for the register click, and the
        // register screen is built from that intent.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();

        text(register, R.id.et_phone, "13800000009");
        register.findViewById(R.id.btn_verification_code).performClick();
        // Blocks until the server has printed the code. The parentheses are escaped so they match
        // literally, and group 1 captures the six digits.
        String code = printed("SMS to 13800000009 \\(register\\): code (\\d{6})");

        // Adds one modulo 1000000 and pads to six digits, so the result always differs from the
        // real code: 004211 becomes 004212 and 999999 becomes 000000.
        text(register, R.id.tv_verification_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        register.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误!");
        // A wrong code must leave the register screen open.
        assertFalse(register.isFinishing());

        text(register, R.id.tv_verification_code, code);
        register.findViewById(R.id.btn_register).performClick();
        // waitUntil polls isFinishing, which turns true once the server has accepted the
        // registration.
        TestServer.waitUntil("the registration", register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());

        // the new account signs in with the password the server sent; it follows no region yet
        String pwd = printed("SMS to 13800000009: registered, password (\\d{6})");
        // logIn returns the intent started after sign-in, and its target class shows which screen
        // the new account reaches.
        assertEquals(UserManagerActivity.class.getName(),
                TestServer.logIn("13800000009", pwd).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, nextStarted(login)).setup().get();

        text(reset, R.id.et_phone, "13800000002");
        reset.findViewById(R.id.btn_verification_code).performClick();
        // The code is read straight from the server's console line for the reset request.
        text(reset, R.id.tv_verification_code, printed("SMS to 13800000002 \\(resetpwd\\): code (\\d{6})"));
        text(reset, R.id.et_pwd, "new2pwd");
        reset.findViewById(R.id.btn_saveData).performClick();
        TestServer.waitUntil("the reset", reset::isFinishing);
        assertEquals("重置密码成功!", ShadowToast.getTextOfLatestToast());

        // Signing in with the new password shows that the reset was stored on the server.
        assertEquals(UserManagerActivity.class.getName(),
                TestServer.logIn("13800000002", "new2pwd").getComponent().getClassName());
    }

    // ---- change the password ----

    @Test
    public void passwordIsChangedAndTheUserLoggedOutButNotOnAMismatchedConfirmation() {
        // The sign-in comes first so SettingsActivity starts with a logged-in user.
        TestServer.logIn("13800000001", "123456");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.ll_change_pwd).performClick();
        final PwdUpdateActivity update =
                Robolectric.buildActivity(PwdUpdateActivity.class, nextStarted(settings)).setup().get();

        text(update, R.id.et_phone, "13800000001");
        text(update, R.id.et_oldPwd, "123456");
        text(update, R.id.et_pwd, "abc12345");
        text(update, R.id.et_surePwd, "abc12346");
        update.findViewById(R.id.btn_saveData).performClick();
        // The mismatch toast is asserted with no wait, so it has to appear during the click
        // itself.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        text(update, R.id.et_surePwd, "abc12345");
        update.findViewById(R.id.btn_saveData).performClick();
        // The only activity expected to start here is the redirect to LoginActivity, so waiting
        // for any started activity means waiting for the logout.
        TestServer.waitUntil("the logout", () -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals("修改用户密码成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(update).getComponent().getClassName());
        assertFalse(AppContext.getInstance().isLogin());

        // The old password is gone, so only the new one reaches MainActivity.
        assertEquals(MainActivity.class.getName(),
                TestServer.logIn("13800000001", "abc12345").getComponent().getClassName());
    }

    // ---- feedback ----

    @Test
    public void feedbackIsSentButNotAnEmptyOne() {
        MainActivity main = mainAs("13800000001", "123456");
        meTab(main).findViewById(R.id.ll_userFeedBack).performClick();
        FeedbackActivity feedback =
                Robolectric.buildActivity(FeedbackActivity.class, nextStarted(main)).setup().get();

        feedback.findViewById(R.id.btn_saveData).performClick();
        // An empty content field is rejected during the click, before any request.
        assertEquals("意见内容不能为空!", ShadowToast.getTextOfLatestToast());

        text(feedback, R.id.et_content, "村口的路灯坏了");
        text(feedback, R.id.et_phone, "13800000001");
        feedback.findViewById(R.id.btn_saveData).performClick();
        waitForToast("提交反馈意见成功!");
        // On success the content field is cleared.
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_content)).getText().toString());
        // \S+ stops at the first whitespace; the feedback text has none, so it is captured whole.
        assertEquals("村口的路灯坏了", printed("feedback #1 from 13800000001: (\\S+)"));
    }

    // ---- the "me" tab ----

    @Test
    public void meTabShowsTheUserFromTheServerAndItsRowsOpenTheirScreens() {
        TestServer.logIn("13800000001", "123456");
        // the stored profile is older than the server's: it lacks the nickname
        AppContext.getInstance().removeProperty("user.niceName");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View me = meTab(main);

        final TextView name = me.findViewById(R.id.tv_userName);
        // The nickname can only come from the user fetched by the "me" tab, since the stored copy
        // has had it removed.
        TestServer.waitUntil("the user's nickname", () -> "阿三".equals(name.getText().toString()));
        // The fetched user is expected to be written back into AppContext.
        assertEquals("阿三", AppContext.getInstance().getLoginUser().getNickName());

        me.findViewById(R.id.ll_alerts).performClick();
        // Setting up MyMessageActivity from the captured intent checks that the row's intent opens
        // a working screen.
        Robolectric.buildActivity(MyMessageActivity.class, nextStarted(main)).setup();
        me.findViewById(R.id.ll_systemSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        me.findViewById(R.id.ll_user).performClick();
        assertEquals(UserManagerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        me.findViewById(R.id.rl_updateUserBindVillage).performClick();
        assertEquals(EditBindVillageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void meTabSendsAStaleLoginToLoginActivity() {
        final MainActivity main = mainAs("13800000001", "123456");
        // A second sign-in for the same account makes the token this activity holds stale.
        TestServer.signInElsewhere("13800000001", "123456");

        // Opening the tab triggers the request that runs into the stale token.
        meTab(main);
        TestServer.waitUntil("LoginActivity", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- helpers ----

    private static MainActivity mainAs(String phone, String pwd) {
        TestServer.logIn(phone, pwd);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The "me" tab's view, its tab chosen. */
    private static View meTab(MainActivity main) {
        // Intents recorded earlier are dropped so that nextStarted afterwards returns only the
        // ones caused by clicks in this tab.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tab_me).performClick();
        // Idling lets the fragment transaction commit before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab9").getView();
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes and returns the oldest recorded intent. It returns null
        // if none is left, and the getComponent calls would then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(final String text) {
        TestServer.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Group 1 of the first console line the server stand-in printed that matches, once it is there. */
    private String printed(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        final String[] found = new String[1];
        TestServer.waitUntil(regex, () -> {
            Matcher m = pattern.matcher(printedText());
            if (m.find()) {
                found[0] = m.group(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String printedText() {
        synchronized (printed) {
            try {
                // Decoding happens under the lock so no write lands halfway through.
                return printed.toString("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }
}
