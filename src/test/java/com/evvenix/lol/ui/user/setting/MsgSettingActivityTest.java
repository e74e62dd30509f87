/*
 * Logs in user "10001", opens the message settings screen, then flips the stranger switch and
 * picks a do-not-disturb type. Each change is checked in the UI (the switch's drawable resource,
 * the popup's checked radio button), in the local UserManager user, and on the server by fetching
 * the user info again. tearDown logs out after every test.
 */
package com.evvenix.lol.ui.user.setting;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evvenix.lol.R;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the old message settings (opened by class; nothing in the app opens them): the stranger-message switch and the do-not-disturb type, kept by the server. */
@RunWith(AppTestRunner.class)
public class MsgSettingActivityTest {

    @After
    public void tearDown() {
        // UserManager is a singleton, so without logout the login would carry into later tests in
        // the same process.
        UserManager.getInstance().logout();
    }

    private static int shownSwitch(MsgSettingActivity screen) {
        // The shadow drawable records the resource id it was made from, which tells the on and off
        // images apart without comparing pixels.
        return shadowOf(((ImageView) screen.findViewById(R.id.stranger_setting)).getDrawable()).getCreatedFromResId();
    }

    private static UserBean serverUser() {
        // blockingFirst fetches fresh user info synchronously, so the assertions check what the
        // server stored rather than the local copy.
        return UserNetHelper.INSTANCE.getMyUserInfo("10001").blockingFirst().getData();
    }

    @Test
    public void strangerSwitchAndDisturbTypeAreSentAndKept() {
        UserTests.setUpApp();
        UserTests.login("10001");
        MsgSettingActivity screen = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        // the demo user rejects strangers: the switch shows off
        assertEquals(R.drawable.user_switch_off, shownSwitch(screen));

        screen.findViewById(R.id.stranger_setting).performClick();
        // The switch change is sent asynchronously; the success toast marks that the answer
        // arrived and the image was swapped.
        waitFor("the switch answer", () -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.user_switch_on, shownSwitch(screen));
        assertEquals("0", serverUser().getReject_stranger_msg());

        screen.findViewById(R.id.disturb_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup opens with the current type checked, here button3; tapping button1 chooses
        // type "1".
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.button3)).isChecked());
        popup.getContentView().findViewById(R.id.button1).performClick();
        // The local user's type is awaited first because it changes once the server has answered.
        // Only then is the server read back.
        waitFor("the type kept", () -> "1".equals(UserManager.getInstance().getUser().getNotify_type()));
        assertEquals("1", serverUser().getNotify_type());
    }
}
