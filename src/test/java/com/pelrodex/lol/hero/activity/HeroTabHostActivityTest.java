/*
 * Tests for a hero's detail screen, opened by class name with a hero id as the featured cards do,
 * plus helpers other tests reuse. open starts the screen, yasuosIntro returns the loaded intro
 * tab, and text and rows read a tab's text or list size by its tag. text and rows fall back to an
 * empty string or -1 until the fragment and its view exist, so they can be polled. The tests walk
 * the five tabs, give the win-rate chart an empty series, store and remove a favourite through the
 * server, and save a screenshot for sharing.
 */
package com.pelrodex.lol.hero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.view.DotAxisView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HeroTabHostActivityTest {

    /** Opened by class name with the hero id, as the featured hero cards do. */
    public static HeroTabHostActivity open(String heroId) {
        Bundle extras = new Bundle();
        extras.putString("params_id", heroId);
        ActivityUtil.startActivityByName(RuntimeEnvironment.getApplication(), "com.pelrodex.lol.hero.activity.HeroTabHostActivity", extras);
        // The started intent is read back from the shadow application and brought up by
        // LolTests.startNext.
        return LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Yasuo's intro tab once loaded: the view that holds the intro's buttons. */
    public static View yasuosIntro() {
        HeroTabHostActivity hero = open("157");
        ((TabHost) hero.findViewById(R.id.hero_tabhost)).setCurrentTab(1);
        // Tab 1 is 介绍, and its fragment is found by that label as the tag.
        waitFor("the intro", () -> text(hero, "介绍", R.id.area_tv).length() > 0);
        // The fragment is fetched once its area text is loaded, so its view is present.
        return hero.getSupportFragmentManager().findFragmentByTag("介绍").getView();
    }

    public static String text(HeroTabHostActivity activity, String tab, int id) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tab);
        TextView view = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    public static int rows(HeroTabHostActivity activity, String tab) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tab);
        // -1 keeps "not ready" apart from an empty list, so a wait for some count cannot pass
        // before the tab exists.
        if (f == null || f.getView() == null) return -1;
        RecyclerView list = f.getView().findViewById(R.id.card_recycler_view);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void heroDetailTabs() {
        HeroTabHostActivity activity = open("157");
        TextView name = activity.findViewById(R.id.hero_name);
        // heroHead being set is the sign that the hero card has loaded.
        waitFor("the hero card", () -> activity.heroHead != null);
        assertEquals("亚索-疾风剑豪", name.getText().toString());
        // data tab (first): position tabs from champion.info
        Fragment data = activity.getSupportFragmentManager().findFragmentByTag("数据");
        TextView pos1 = data.getView().findViewById(R.id.pos_text_1);
        waitFor("the positions", () -> pos1.getText().length() > 0);
        // The label joins the position name and its share.
        assertEquals("中单85.3%", pos1.getText().toString());
        // the win, pick and ban trends of the first position fill the rank row
        TextView winRate = data.getView().findViewById(R.id.rank_rate_1);
        waitFor("the rank row", () -> winRate.getText().length() > 0);
        assertEquals("51.2%", winRate.getText().toString());

        TabHost tabs = activity.findViewById(R.id.hero_tabhost);
        // the five labels sit in the tab row, and a tap on 介绍 switches to it
        assertEquals(5, tabs.getTabWidget().getTabCount());
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        waitFor("the intro", () -> text(activity, "介绍", R.id.area_tv).length() > 0);
        assertEquals("来自：艾欧尼亚", text(activity, "介绍", R.id.area_tv));

        tabs.setCurrentTab(2);
        waitFor("the strategies", () -> rows(activity, "攻略") == 2);
        tabs.setCurrentTab(3);
        waitFor("the skins", () -> rows(activity, "皮肤") == 2);
        // each skin shows its card picture
        RecyclerView skins = activity.getSupportFragmentManager().findFragmentByTag("皮肤").getView().findViewById(R.id.card_recycler_view);
        // The first row must be bound before its image is checked, so the wait covers both the
        // child count and the drawable.
        waitFor("the skin card", () -> skins.getChildCount() > 0 && ((ImageView) skins.getChildAt(0).findViewById(R.id.skin_img)).getDrawable() != null);
        tabs.setCurrentTab(4);
        waitFor("the rings", () -> rows(activity, "铃声") == 2);
    }

    /** A trend that has no points yet leaves the data tab's chart standing. */
    @Test
    public void aTrendWithNoPointsKeepsTheChart() {
        HeroTabHostActivity activity = open("157");
        Fragment data = activity.getSupportFragmentManager().findFragmentByTag("数据");
        waitFor("the data tab", () -> data.getView() != null);
        DotAxisView chart = data.getView().findViewById(R.id.hero_win_rate_chart);
        // One series that holds no points; the test passes if setData returns without throwing.
        List<List<DotAxisView.DataPoint>> noPoints = new ArrayList<>();
        noPoints.add(new ArrayList<>());
        chart.setData(noPoints);
    }

    @Test
    public void favouriteIsStoredByTheServer() {
        // The user id is set before the screen opens, so the screen starts with it.
        UserSession.getInstance().setUserId("10001");
        HeroTabHostActivity activity = open("1");
        waitFor("the hero card", () -> activity.heroHead != null);
        // Hero 1 starts uncollected; the state is read back when the screen loads.
        assertFalse(activity.isCollected);
        activity.favoriteButton.performClick();
        waitFor("the favourite", () -> activity.isCollected);
        // a new screen reads the stored state back
        HeroTabHostActivity again = open("1");
        waitFor("the hero card", () -> again.heroHead != null);
        assertTrue(again.isCollected);
        again.favoriteButton.performClick();
        waitFor("the removal", () -> !again.isCollected);
    }

    @Test
    public void screenshotOfTheDataTabIsSavedForSharing() {
        // Storage permissions are granted up front because the screenshot is written to a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HeroTabHostActivity activity = open("157");
        waitFor("the hero card", () -> activity.heroHead != null);
        activity.bannerAction.performClick();
        // The path stays null until the image is saved, and the file must then be nonempty.
        waitFor("the screenshot", () -> activity.shareImage.getNormalImagePath() != null);
        assertTrue(new java.io.File(activity.shareImage.getNormalImagePath()).length() > 0);
    }
}
