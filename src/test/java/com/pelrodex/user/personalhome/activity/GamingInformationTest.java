/*
 * A Robolectric test of the game information screens reached from a profile's game card: the home
 * screen shows the saved info, its menu opens the detail editor, and saving writes back to the
 * server, which the net helper reads with blockingFirst to confirm. It then opens another user's
 * game information to check that the edit menu is hidden. User 10001 is logged in before the test
 * and logged out after.
 */
package com.pelrodex.user.personalhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.user.personalhome.net.PersonalHomeNetHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class GamingInformationTest {
    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Job 8: the profile's game card opens my game information (summoner.info); editing saves it (summoner.options, summoner.save). */
    @Test
    public void viewAndEditGameInformation() {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, new Intent().putExtra("user_id", "10001")).setup().get();
        center.findViewById(R.id.iv_game_card).performClick();
        GamingInformationHomeActivity home = UserTests.follow(center, GamingInformationHomeActivity.class);
        TextView nickname = home.findViewById(R.id.tv_game_nickname);
        // The info loads asynchronously, so the nickname is awaited before the server field is
        // read.
        UserTests.waitFor("game info", () -> "上分达人".contentEquals(nickname.getText()));
        assertEquals("艾欧尼亚", ((TextView) home.findViewById(R.id.tv_server)).getText().toString());

        home.findViewById(R.id.tv_menu).performClick();
        GamingInformationDetailActivity detail = UserTests.follow(home, GamingInformationDetailActivity.class);
        EditText name = detail.findViewById(R.id.et_game_nickname);
        // The detail screen loads its options from the server, and rankOptions is awaited before
        // editing.
        UserTests.waitFor("options", () -> detail.rankOptions != null);
        assertEquals("上分达人", name.getText().toString());
        // A twenty-character name is cut to 16 characters, so the field holds at most 16.
        name.setText("一二三四五六七八九十一二三四五六七八九十");
        assertEquals(16, name.getText().length());
        name.setText("峡谷之巅");
        detail.findViewById(R.id.tv_menu).performClick();
        UserTests.waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("峡谷之巅", PersonalHomeNetHelper.INSTANCE.getUserGameData("10001").blockingFirst().getData().getNickname());
        // pref_lane comes back as the comma-joined lanes, unchanged by saving a new nickname.
        assertEquals("上单,打野", PersonalHomeNetHelper.INSTANCE.getUserGameData("10001").blockingFirst().getData().getPref_lane());

        // another user's game information offers no 编辑
        UserCenterActivity other = Robolectric.buildActivity(UserCenterActivity.class, new Intent().putExtra("user_id", "10003")).setup().get();
        other.findViewById(R.id.iv_game_card).performClick();
        GamingInformationHomeActivity otherHome = UserTests.follow(other, GamingInformationHomeActivity.class);
        UserTests.waitFor("their game info", () -> "野区之王".contentEquals(((TextView) otherHome.findViewById(R.id.tv_game_nickname)).getText()));
        // For another user tv_menu is GONE, so no way to edit is offered.
        assertEquals(View.GONE, otherHome.findViewById(R.id.tv_menu).getVisibility());
    }
}
