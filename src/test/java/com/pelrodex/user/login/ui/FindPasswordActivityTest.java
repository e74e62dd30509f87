/*
 * Exercises FindPasswordActivity in three modes chosen by the "intent_from" extra, plus the
 * settings screens for changing the phone. setUp prepares the app and logs out. Each test logs in
 * where it needs a user, walks the screens with UserTests.follow, and checks both the user kept by
 * UserManager and the profile fetched again through UserNetHelper. enterCode holds the shared code
 * steps: type the phone, send the code, wait for the sent toast, type 123456 and go on.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.activity.ChangePhoneActivity;
import com.pelrodex.user.setting.activity.ChangePhoneDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FindPasswordActivityTest {
    @Before
    public void setUp() {
        UserTests.setUpApp();
        // Logging out here and in tearDown makes each test start and end with no user.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    private static void enterCode(FindPasswordActivity find, String phone) {
        ((EditText) find.findViewById(R.id.phone_num)).setText(phone);
        find.findViewById(R.id.send_msg).performClick();
        // The code is typed only after the send answer appears as the user_code_sent toast.
        UserTests.waitFor("code sent", () -> find.getString(R.string.user_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find.findViewById(R.id.vertifi_code)).setText("123456");
        find.findViewById(R.id.next_step).performClick();
    }

    /** Job 3 (intent_from 3): forgotten password from the log-in screen; the new password logs in. */
    @Test
    public void findAndResetPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_find_password).performClick();
        FindPasswordActivity find = UserTests.follow(login, FindPasswordActivity.class);
        // The test expects this phone to belong to user 10005, which it checks after logging in
        // with the new password.
        enterCode(find, "13800000005");
        // peekNextStartedActivity leaves the start in the queue, so follow can still take it off.
        UserTests.waitFor("reset screen", () -> shadowOf(find).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = UserTests.follow(find, ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.password_new)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.password_new_again)).setText("newpass2");
        reset.findViewById(R.id.submitBtn).performClick();
        // Two different passwords are refused with an error on the second field, and the screen
        // stays open.
        assertEquals("两次输入的密码不同", ((EditText) reset.findViewById(R.id.password_new_again)).getError().toString());
        ((EditText) reset.findViewById(R.id.password_new_again)).setText("newpass1");
        reset.findViewById(R.id.submitBtn).performClick();
        // The reset screen finishing is taken as the sign that the new password was accepted.
        UserTests.waitFor("password reset", reset::isFinishing);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.accountInput)).setText("13800000005");
        ((EditText) again.findViewById(R.id.passwordInput)).setText("newpass1");
        again.findViewById(R.id.login_tv).performClick();
        UserTests.waitFor("log-in", again::isFinishing);
        // Logging in with the new password is expected to give user 10005.
        assertEquals("10005", UserManager.getInstance().getUser().getUser_id());
    }

    /** Job 3 (intent_from 1): the route user /bindPhone binds a phone to the logged-in account. */
    @Test
    public void bindPhoneByRoute() {
        // The bind route works on the logged-in account, so the user logs in first.
        UserTests.login("10004");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("intent_from", 1);
        // The route intent has no component. follow resolves it through the package manager and
        // expects FindPasswordActivity to answer it.
        RouterUtil.navigate(from, RouterConfig.routerHostUser, "/bindPhone", extras);
        FindPasswordActivity find = UserTests.follow(from, FindPasswordActivity.class);
        // The title shows that intent_from 1 put the screen in bind mode.
        assertEquals("绑定手机", ((TextView) find.findViewById(R.id.title)).getText().toString());
        enterCode(find, "13911110004");
        UserTests.waitFor("bound", find::isFinishing);
        assertEquals("13911110004", UserManager.getInstance().getUser().getPhone());
        // The new phone is checked both on the local user and in the profile fetched again.
        assertEquals("13911110004", UserNetHelper.INSTANCE.getMyUserInfo("10004").blockingFirst().getData().getPhone());
    }

    /** Job 3 (setting ChangePhone*): rebinding needs the account password; the right one rebinds the phone. */
    @Test
    public void rebindPhoneWithPassword() {
        UserTests.login("10003");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        change.findViewById(R.id.tv_change_phone).performClick();
        ChangePhoneDetailActivity detail = UserTests.follow(change, ChangePhoneDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_phone_num)).setText("13922220003");
        detail.findViewById(R.id.tv_send_code).performClick();
        UserTests.waitFor("code sent", () -> detail.getString(R.string.user_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) detail.findViewById(R.id.et_auth_code)).setText("123456");
        ((EditText) detail.findViewById(R.id.et_pwd)).setText("wrong1");
        // Commit is expected to be enabled once the phone, code and password are filled.
        assertTrue(detail.findViewById(R.id.tv_commit).isEnabled());
        detail.findViewById(R.id.tv_commit).performClick();
        // Waits for any toast other than code-sent. The refusal text itself is not pinned.
        UserTests.waitFor("refusal", () -> !detail.getString(R.string.user_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong password, the phone is still the account's old number.
        assertEquals("13800000003", UserManager.getInstance().getUser().getPhone());
        ((EditText) detail.findViewById(R.id.et_pwd)).setText("123456");
        // The retry uses 123456 as the password, which the test expects to be accepted.
        detail.findViewById(R.id.tv_commit).performClick();
        UserTests.waitFor("rebound", detail::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The profile fetched again confirms the rebind.
        assertEquals("13922220003", UserNetHelper.INSTANCE.getMyUserInfo("10003").blockingFirst().getData().getPhone());
    }

    /** Job 3 (intent_from 2): a false answer to the rebind code check keeps the old phone and says the code is wrong. */
    @Test
    public void rebindCodeRefused() throws Exception {
        UserTests.login("10003");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                new Intent().putExtra("intent_from", 2).putExtra("phone_number", "13922220003")).setup().get();
        Result<Boolean> refused = new Result<>();
        refused.setData(false);
        // Feeds FindPasswordCodeConsumer a Result whose data is false, without any network call.
        // The test expects the code-error toast and an unchanged phone.
        new FindPasswordCodeConsumer(find).accept(refused);
        assertEquals(find.getString(R.string.user_code_error), ShadowToast.getTextOfLatestToast());
        assertEquals("13800000003", UserManager.getInstance().getUser().getPhone());
    }
}
