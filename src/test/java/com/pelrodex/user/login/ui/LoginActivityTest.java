/*
 * Tests of the log-in paths (password, SMS code, third-party buttons on the log-in screen and on
 * the me tab) and of restoring a cached session, all checked through the UserManager singleton.
 * Each test taps real views, then waits with UserTests.waitFor on a condition that marks the end
 * of the asynchronous step before it asserts anything. setUp prepares the app and logs out, and
 * tearDown logs out again, so no test sees another's user. The openLogin helper reaches the screen
 * through the router, and UserTests.follow hands back the activity that a click or route started.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.main.ui.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        // The app must be set up before UserManager is touched; the logout that follows makes
        // every test start with nobody logged in.
        UserTests.setUpApp();
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps the singleton's session from reaching tests in other
        // classes.
        UserManager.getInstance().logout();
    }

    /**
     * Goes through the router rather than building LoginActivity directly, so the route user
     * /login is checked on the way.
     */
    private static LoginActivity openLogin() {
        // A bare Activity serves only as the context the route starts from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.navigate(home, RouterConfig.routerHostUser, "/login");
        return UserTests.follow(home, LoginActivity.class);
    }

    /** Job 1: the route user /login opens the log-in screen; account and password log the demo user in. */
    @Test
    public void passwordLogin() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.accountInput)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // Log-in answers asynchronously, and the screen finishes only on success, so isFinishing
        // marks the point where UserManager can be read.
        UserTests.waitFor("log-in", login::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The account typed above is expected to map to user 10001 with the nickname below.
        assertEquals("10001", UserManager.getInstance().getUser().getUser_id());
        assertEquals("测试玩家", UserManager.getInstance().getUser().getNickname());
    }

    /** A restart restores the cached user: logged in as soon as restoreSession returns. */
    @Test
    public void restoreSessionLogsTheCachedUserIn() {
        // Logging in stores the user's record in preferences under user_save_info.
        UserTests.login("10001");
        // The cached value is copied before logout and written back after it, so restoreSession
        // finds it whatever logout does with that key.
        String cached = app.device.PreferenceStore.getString("user_save_info");
        UserManager.getInstance().logout();
        app.device.PreferenceStore.putString("user_save_info", cached);
        // Both UserManager and the base module's UserSession must report the user, so restoring
        // has to update both, with no wait in between.
        UserManager.getInstance().restoreSession();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(com.pelrodex.base.UserSession.getInstance().isLoggedIn());
    }

    /** A wrong password gets the server's refusal, whose message shows: the screen stays and nobody is logged in. */
    @Test
    public void wrongPasswordStaysLoggedOut() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.accountInput)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("654321");
        login.findViewById(R.id.login_tv).performClick();
        // A refusal never finishes the screen, so the test waits for the toast showing the
        // server's message instead.
        UserTests.waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** Job 1: a registered phone with its SMS code logs in (user.loginwithcode) after confirming the account. */
    @Test
    public void smsCodeLogin() {
        LoginActivity login = openLogin();
        // The SMS-code path runs on RegisterActivity, opened from the register entry of the log-in
        // screen.
        login.findViewById(R.id.registerAccount).performClick();
        RegisterActivity register = UserTests.follow(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.phone_num)).setText("13800000002");
        register.findViewById(R.id.send_msg).performClick();
        // Sending is asynchronous; the toast with the user_code_sent string marks that the code
        // went out.
        UserTests.waitFor("code sent", () -> register.getString(R.string.user_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.vertifi_code)).setText("123456");
        // The agreement is ticked before next step, as the form is expected to need it.
        register.findViewById(R.id.agree).performClick();
        register.findViewById(R.id.next_step).performClick();
        // A phone that already has an account leads to a dialog showing that account, not to the
        // profile form.
        UserTests.waitFor("account dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("野区常客", ((android.widget.TextView) dialog.findViewById(R.id.username)).getText().toString());
        // The assertions follow the click with no wait, so the dialog's log-in is expected to be
        // done when the click returns.
        dialog.findViewById(R.id.login).performClick();
        assertTrue(register.isFinishing());
        assertEquals("10002", UserManager.getInstance().getUser().getUser_id());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /**
     * Job 1: third-party log-in signs in as the share stand-in's test account: on Weibo, where it is bound to nobody, it
     * goes on to the register/bind screen with that account; on QQ, where it is bound to 中单法王, it logs that user in.
     */
    @Test
    public void thirdPartyLogin() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_sina).performClick();
        // A started activity, not a finished screen, marks the end of the Weibo log-in, since that
        // account is bound to nobody.
        UserTests.waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = UserTests.follow(login, RegisterActivity.class);
        // The third_name extra tells the register screen which platform the account came from.
        assertEquals("SinaWeibo", register.getIntent().getStringExtra("third_name"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The same log-in screen is reused for QQ; its bound account logs in and the screen
        // finishes.
        login.findViewById(R.id.login_qq).performClick();
        UserTests.waitFor("log-in", login::isFinishing);
        assertEquals("10004", UserManager.getInstance().getUser().getUser_id());
        assertEquals("中单法王", UserManager.getInstance().getUser().getNickname());
    }

    /** Job 1: the same on the me tab's buttons; WeChat ends as not done (no WeChat client). */
    @Test
    public void thirdPartyLoginOnMeTab() {
        // MineFragment needs a FragmentActivity host; commitNow attaches it at once, so getView is
        // not null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_wx_login).performClick();
        // Without a WeChat client the button only shows the toast, and nobody is logged in.
        UserTests.waitFor("no WeChat", () -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        mine.getView().findViewById(R.id.rl_wb_login).performClick();
        UserTests.waitFor("register screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("SinaWeibo", UserTests.follow(host, RegisterActivity.class).getIntent().getStringExtra("third_name"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        mine.getView().findViewById(R.id.rl_qq_login).performClick();
        // The host does not finish on log-in, so the wait is on UserManager itself.
        UserTests.waitFor("log-in", () -> UserManager.getInstance().isLoggedIn());
        assertEquals("10004", UserManager.getInstance().getUser().getUser_id());
    }
}
