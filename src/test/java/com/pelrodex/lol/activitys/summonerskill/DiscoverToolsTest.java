/*
 * Tests that open native discover tools the way the discover tab does. openTool parses a module
 * item from JSON that names the tool's activity class in nativeView, and passes it to
 * ToolNavigator from a bare host activity. It then returns the activity that was started. The
 * tests wait for the summoner spell grid, then the wallpaper and ringtone lists, to fill.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DiscoverToolsTest {

    /** Opens a native discover tool the way the discover tab does with an item of discover.config. */
    static <T extends Activity> T openTool(String nativeView) {
        // A bare Activity, fully set up, serves as the host the tool is started from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // nativeView is spliced into the JSON without escaping, so it must not contain a quote or
        // backslash.
        GameTemplateBean.ModuleDetailBean tool = new Gson().fromJson(
                "{\"id\":\"106\",\"name\":\"工具\",\"flag\":\"2\",\"nativeView\":\"" + nativeView + "\"}", GameTemplateBean.ModuleDetailBean.class);
        ToolNavigator.getInstance().openTool(host, tool);
        return LolTests.next(host);
    }

    @Test
    public void summonerSpells() {
        SummonerListActivity activity = openTool("com.pelrodex.lol.activitys.summonerskill.SummonerListActivity");
        GridView grid = activity.findViewById(R.id.all_hero);
        waitFor("the spells", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
    }

    @Test
    public void wallpapersAndRingtones() {
        Activity activity = openTool("com.pelrodex.lol.activitys.activitysucai.Activitysucai");
        ViewPager pager = activity.findViewById(R.id.vpContent);
        // Pages are read by child index, 0 for wallpapers and 1 for ringtones, so both must
        // already be attached to the pager.
        RecyclerView wallpapers = pager.getChildAt(0).findViewById(R.id.rvContent);
        waitFor("the wallpapers", () -> wallpapers.getAdapter().getItemCount() == 2);
        RecyclerView rings = pager.getChildAt(1).findViewById(R.id.rvContent);
        waitFor("the ringtones", () -> rings.getAdapter().getItemCount() == 2);
    }
}
