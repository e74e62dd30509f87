/*
 * Tests of the register screen: a new phone going on to the profile form, a registered phone being
 * bound to a third-party log-in, the form's refusals, and a code typed without tapping send. The
 * codeEntered helper does the shared steps up to next step and returns without waiting, so each
 * test waits for its own outcome: a started activity, a dialog, or a toast. setUp and tearDown log
 * out around every test, since UserManager is a singleton. Several checks read started activities
 * and dialogs from Robolectric shadows rather than moving between screens.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.view.RegisteredDialog;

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
public class RegisterActivityTest {
    @Before
    public void setUp() {
        // The app is prepared before logout so UserManager exists; each test then starts logged
        // out.
        UserTests.setUpApp();
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Logging out keeps the registered or bound user from reaching later tests.
        UserManager.getInstance().logout();
    }

    /**
     * The button picks the path: registerAccount for plain registration, login_sina for a
     * third-party log-in that must bind a phone. The code is typed only after the code-sent toast,
     * and the send button is checked as disabled by then.
     */
    private static RegisterActivity codeEntered(int button, String phone, String code) {
        // LoginActivity is built directly here, as the route to it is not under test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        UserTests.waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = UserTests.follow(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.phone_num)).setText(phone);
        register.findViewById(R.id.send_msg).performClick();
        UserTests.waitFor("code sent", () -> register.getString(R.string.user_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent the send button stays disabled, so it cannot be tapped again at
        // once.
        assertFalse(register.findViewById(R.id.send_msg).isEnabled());
        ((EditText) register.findViewById(R.id.vertifi_code)).setText(code);
        register.findViewById(R.id.agree).performClick();
        register.findViewById(R.id.next_step).performClick();
        // next_step has only been tapped; its result comes asynchronously and is left to the
        // caller.
        return register;
    }

    /** Job 2: a new phone with its code goes on to the profile form; nickname, sex and password register and log in. */
    @Test
    public void registerAndFillInNickname() {
        RegisterActivity register = codeEntered(R.id.registerAccount, "13900000009", "123456");
        // A phone with no account leads on to FillInfoActivity.
        UserTests.waitFor("profile form", () -> shadowOf(register).peekNextStartedActivity() != null);
        FillInfoActivity fill = UserTests.follow(register, FillInfoActivity.class);
        ((EditText) fill.findViewById(R.id.usernameInput)).setText("新来的玩家");
        ((EditText) fill.findViewById(R.id.passwordInput)).setText("abc123");
        ((RadioGroup) fill.findViewById(R.id.RadioGroup)).check(R.id.female_radio);
        // Checking female_radio above is expected to give getSex() 2, as asserted below.
        fill.findViewById(R.id.registerBtn).performClick();
        UserTests.waitFor("registration", fill::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("新来的玩家", UserManager.getInstance().getUser().getNickname());
        assertEquals(2, UserManager.getInstance().getUser().getSex());
        // about us counts the new account's days from today
        assertEquals(0, com.pelrodex.user.setting.activity.AboutUsActivity.daysSinceCreated());
        // the new account logs in with its password
        UserManager.getInstance().logout();
        // A fresh log-in screen checks that the password chosen on the form now logs the account
        // in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountInput)).setText("13900000009");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("abc123");
        login.findViewById(R.id.login_tv).performClick();
        UserTests.waitFor("log-in", login::isFinishing);
        assertEquals("新来的玩家", UserManager.getInstance().getUser().getNickname());
    }

    /** Job 3: a third-party log-in given a phone that has an account binds it after the account's dialog and logs in. */
    @Test
    public void thirdPartyBindsRegisteredPhone() {
        // The phone belongs to an account, so after the Weibo path the register screen offers that
        // account rather than a form.
        RegisterActivity register = codeEntered(R.id.login_sina, "13800000002", "123456");
        // The dialog is matched by type, RegisteredDialog, not merely by showing.
        UserTests.waitFor("account dialog", () -> ShadowDialog.getLatestDialog() instanceof RegisteredDialog);
        assertEquals("野区常客", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.username)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();
        UserTests.waitFor("log-in", register::isFinishing);
        // The register screen finishes with RESULT_OK, which its caller can read as a completed
        // bind.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("10002", UserManager.getInstance().getUser().getUser_id());
    }

    /** Rules of the form: a wrong code stays on the code screen; the form refuses an all-digit nickname or no sex. */
    @Test
    public void wrongCodeAndBadNickname() {
        // The code 0000 is refused by the server.
        RegisterActivity register = codeEntered(R.id.registerAccount, "13900000008", "0000");
        // Waits until the latest toast is no longer the progress text shown while registering.
        UserTests.waitFor("refusal", () -> !"正在注册...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // No activity started means the profile form was never opened.
        assertEquals(null, shadowOf(register).peekNextStartedActivity());

        // The form is built with no intent, to check its own rules apart from the code step.
        FillInfoActivity fill = Robolectric.buildActivity(FillInfoActivity.class).setup().get();
        EditText name = fill.findViewById(R.id.usernameInput);
        name.setText("好名字");
        ((EditText) fill.findViewById(R.id.passwordInput)).setText("abc123");
        fill.findViewById(R.id.registerBtn).performClick();
        // With no sex chosen, registering only shows a toast.
        UserTests.waitFor("sex needed", () -> "性别没选哦".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("123456");
        ((RadioGroup) fill.findViewById(R.id.RadioGroup)).check(R.id.male_radio);
        fill.findViewById(R.id.registerBtn).performClick();
        // An all-digit nickname is refused through the field's error, not a toast, and the form
        // stays open.
        assertEquals("用户名不允许输入纯数字字符！", name.getError().toString());
        assertFalse(fill.isFinishing());
    }

    /** A code typed without tapping send (one received earlier) goes on with the phone typed on screen. */
    @Test
    public void codeTypedWithoutSendKeepsThePhone() {
        // Unlike codeEntered, send is never tapped, so nothing here has recorded the phone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerAccount).performClick();
        UserTests.waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = UserTests.follow(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.phone_num)).setText("13900000007");
        ((EditText) register.findViewById(R.id.vertifi_code)).setText("123456");
        register.findViewById(R.id.agree).performClick();
        register.findViewById(R.id.next_step).performClick();
        UserTests.waitFor("profile form", () -> shadowOf(register).peekNextStartedActivity() != null);
        // The register_phone extra carries the phone as typed on screen.
        assertEquals("13900000007", shadowOf(register).peekNextStartedActivity().getStringExtra("register_phone"));
    }
}
