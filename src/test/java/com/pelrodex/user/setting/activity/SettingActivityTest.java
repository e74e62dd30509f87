/*
 * Tests the settings screen reached from the me tab: the push switch and cache clearing, the
 * blacklist, and about us followed by logging out. setUp logs in as 10001, hosts a MineFragment in
 * a bare FragmentActivity and clicks its settings icon. Every test therefore starts on a
 * SettingActivity while the me tab stays alive, so changes such as its logged-out layout can still
 * be checked. Asynchronous results are polled with UserTests.waitFor, and tearDown logs out.
 */
package com.pelrodex.user.setting.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.main.ui.MineFragment;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.user.net.UserNetHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.device.PreferenceStore;
import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    /**
     * host and mine are kept so that a test can check the me tab after acting in settings.
     */
    private FragmentActivity host;
    private MineFragment mine;
    private SettingActivity settings;

    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MineFragment();
        // commitNow attaches the fragment at once, so its view exists for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.img_setting).performClick();
        settings = UserTests.follow(host, SettingActivity.class);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Job 10: the push switch asks and keeps the answer; clearing the cache empties Glide's cache. */
    @Test
    public void pushSwitchAndClearCache() throws Exception {
        settings.findViewById(R.id.rl_push_msg).performClick();
        // The right dialog button confirms; the status text and the stored preference are checked
        // only after that click.
        UserTests.latestDialog(settings).getView().findViewById(R.id.dialog_button_right).performClick();
        assertEquals("开启", ((TextView) settings.findViewById(R.id.tv_push_msg_status)).getText().toString());
        assertTrue(PreferenceStore.getBoolean("push_msg_is_allow", false));

        // A 4096-byte file put in Glide's photo cache directory gives the clear-cache action
        // something to delete.
        File cached = new File(Glide.getPhotoCacheDir(settings), "image.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // lastClickTime is a static shared by all SettingActivity instances, so it is zeroed
        // before this click.
        SettingActivity.lastClickTime = 0;
        settings.findViewById(R.id.rl_clear_cache).performClick();
        UserTests.latestDialog(settings).getView().findViewById(R.id.dialog_button_right).performClick();
        UserTests.waitFor("cleared", () -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file being gone shows that the cache was cleared on disk, not only reported as
        // cleared.
        assertFalse(cached.exists());
    }

    /** Job 10: the blacklist comes from the server and unblocking there removes the user. */
    @Test
    public void blacklist() {
        settings.findViewById(R.id.rl_gray_list).performClick();
        GrayListActivity gray = UserTests.follow(settings, GrayListActivity.class);
        // blackList is filled asynchronously, so the test waits until it has at least one entry.
        UserTests.waitFor("blacklist", () -> gray.blackList.size() > 0);
        int row = -1;
        // The loop keeps the last index whose user id is 10005; if none matches, row stays -1 and
        // the get below throws.
        for (int i = 0; i < gray.blackList.size(); i++) if ("10005".equals(gray.blackList.get(i).getUser_id())) row = i;
        assertEquals("辅助小能手", gray.blackList.get(row).getNickname());
        android.support.v7.widget.RecyclerView list = gray.findViewById(R.id.recyclerView);
        UserTests.waitFor("rows", () -> list.getChildCount() > 0);
        // findViewHolderForAdapterPosition returns null when that row is not laid out, so the row
        // must be among the children awaited above.
        android.view.View action = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_gray_action);
        assertEquals("解除", ((TextView) action).getText().toString());
        action.performClick();
        // The first blacklist page is fetched through UserNetHelper again and again until user
        // 10005 no longer appears in it.
        UserTests.waitFor("unblocked", () -> {
            for (UserListBean u : UserNetHelper.INSTANCE.getBlackLists(1).blockingFirst().getData()) if ("10005".equals(u.getUser_id())) return false;
            return true;
        });
        // The same action view stays in the list and now offers to block again.
        UserTests.waitFor("row updated", () -> "再次拉黑".contentEquals(((TextView) action).getText()));
        action.performClick();
        // The second click blocks again; the test checks that the fetched first page is no longer
        // empty.
        UserTests.waitFor("blocked again", () -> UserNetHelper.INSTANCE.getBlackLists(1).blockingFirst().getData().size() > 0);
    }

    /** Job 10: about us shows the days with the app, the release notes and the version check; log-out ends the session and the me tab shows it. */
    @Test
    public void aboutAndLogout() {
        UserTests.login("10002");
        settings.findViewById(R.id.rl_about).performClick();
        AboutUsActivity about = UserTests.follow(settings, AboutUsActivity.class);
        // the days since the account was made
        assertTrue(((TextView) about.findViewById(R.id.use_time)).getText().toString().matches(".*陪伴您\\d+天了"));
        about.findViewById(R.id.ll_check_version).performClick();
        // Clicking the version row loads the release notes, which must mention 6.1.0.
        UserTests.waitFor("release notes", () -> ((TextView) about.findViewById(R.id.tv_verson)).getText().toString().contains("6.1.0"));
        // the check offers 6.1.0 the newer package
        about.findViewById(R.id.tv_version_check).performClick();
        // The upgrade offer is a PopupWindow taken from the application shadow's latest popup; it
        // must be showing and name 6.2.0 as the newest version.
        UserTests.waitFor("upgrade offer", () -> {
            android.widget.PopupWindow offer = org.robolectric.Shadows.shadowOf(about.getApplication()).getLatestPopupWindow();
            return offer != null && offer.isShowing() && "最新版本: 6.2.0".contentEquals(
                    ((TextView) offer.getContentView().findViewById(com.evvenix.net.R.id.text_update_NewVersion)).getText());
        });
        // The popup is dismissed before the settings screen is used again.
        org.robolectric.Shadows.shadowOf(about.getApplication()).getLatestPopupWindow().dismiss();

        settings.findViewById(R.id.logout).performClick();
        UserTests.latestDialog(settings).getView().findViewById(R.id.dialog_button_right).performClick();
        // Confirming the dialog ends the session, and the settings screen must be finishing.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        // The me tab is still attached to host; it must switch to its logged-out layout, which
        // happens asynchronously.
        UserTests.waitFor("me tab logged out", () -> mine.getView().findViewById(R.id.layout_login_out).isShown());
    }
}
