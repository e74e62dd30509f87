/*
 * Exercises HomeActivity after an agreed start: the five bottom tabs, switching by click and by
 * the pageNum extra, and the background work done by initHome. agreed() runs before each test, so
 * the home screen starts as it would after an accepted agreement. Fragment switches and fetched
 * results reach the views later on the main looper, so the checks poll with waitFor instead of
 * asserting at once.
 */
package com.pelrodex.home.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.home.R;
import com.pelrodex.router.entity.MessageBean;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import app.device.PreferenceStore;
import app.state.ValueHolder;
import common.lua.LuaFileUtil;
import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the home screen: five tabs, switching, the pageNum extra, the unread dot and initHome's work. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        agreed();
    }

    /**
     * True only when the fragment at index is added and not hidden, while every other tab's
     * fragment is either not added or hidden. For example, index 1 fails while tab 0 is still
     * showing, and also when tab 1 is hidden.
     */
    private static boolean showsOnly(HomeActivity home, int index) {
        for (int i = 0; i < home.tabConfigs.size(); i++) {
            Fragment f = home.tabConfigs.get(i).fragment;
            if ((i == index) != (f.isAdded() && !f.isHidden())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void tabsSwitchAndPageNum() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        LinearLayout tabs = home.findViewById(R.id.llBottomTabs);
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"资讯", "发现", "精华", "圈子", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        waitFor("the first tab", () -> showsOnly(home, 0));
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        waitFor("the discover tab", () -> showsOnly(home, 1));
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // newIntent hands pageNum to the running activity as a new intent would; 2 selects the
        // third tab.
        controller.newIntent(new Intent().putExtra("pageNum", 2));
        waitFor("the tab named by pageNum", () -> showsOnly(home, 2));
        // an index past the tabs changes nothing
        controller.newIntent(new Intent().putExtra("pageNum", 7));
        // The condition already holds, so waitFor returns after a single looper pass; this checks
        // that index 7 changed nothing by then, not that it never does.
        waitFor("no change", () -> showsOnly(home, 2));
    }

    @Test
    public void initHomeWork() {
        // A stored user with an old nickname is logged in first, so the refresh during initHome
        // can be seen replacing it.
        UserBean stale = new UserBean();
        stale.setUser_id("10001");
        stale.setToken("token-10001");
        stale.setNickname("旧昵称");
        UserManager.getInstance().login(stale);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.llBottomTabs);
        View dot = tabs.getChildAt(4).findViewById(R.id.red_point);
        waitFor("the me tab's unread dot", () -> dot.getVisibility() == View.VISIBLE);
        // The stored unread count is 1, which is what the visible dot on the me tab reflects.
        assertEquals(1, PrefsUtils.getPreference("message_flag_accord", "un_read_msg_count", 0));
        // A MessageBean with count 0 hides the dot at once, since the check that follows does not
        // wait.
        EventBus.getDefault().post(new MessageBean(0));
        assertEquals(View.GONE, dot.getVisibility());
        // Each saved value arrives from separate background work, so each one is awaited on its
        // own rather than all at one point.
        waitFor("the new agreement's version", () -> PreferenceStore.getLong("home_update_agreement", "agreement_version", 0) == 1700000000L);
        assertEquals("隐私政策", PreferenceStore.getString("home_update_agreement", "agreement_title"));
        waitFor("the splash image for the next start", () -> "http://files.example/img/splash.png".equals(PreferenceStore.getString("home_app_flash", "flash_url")));
        assertTrue(PreferenceStore.getBoolean("home_app_flash", "flash_open", false));
        waitFor("the refreshed user", () -> "测试玩家".equals(UserManager.getInstance().getUser().getNickname()));
        File script = new File(LuaFileUtil.getScriptPath(RuntimeEnvironment.getApplication()));
        waitFor("the Lua script copy", script::exists);

        // the push consent dialog, once
        AnzoUiDialog1Fragment push = (AnzoUiDialog1Fragment) home.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // The left button declines push messages: push_msg_is_allow is stored as false, and a
        // second home screen then shows no consent dialog.
        push.getView().findViewById(com.pelrodex.view.R.id.dialog_button_left).performClick();
        assertFalse(PreferenceStore.getBoolean("push_msg_is_allow", true));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the second home's tabs", () -> showsOnly(again, 0));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
    }
}
