/*
 * Opens the home screen's second bottom tab and checks that the discover fragment builds its tool
 * grid and banner. It then checks that a named tool, the first banner page and a chess tool each
 * start the expected screen. The shared ToolsDataManager singleton must hold data before the tab
 * opens, so the test waits for it first, then for the fragment, then for both adapters together.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.clickText;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the discover tab: the tool grid (discover.config), the banner (ad.list) and opening a tool. */
@RunWith(AppTestRunner.class)
public class FragmentToolsTest {

    @Test
    public void toolsBannerAndOpening() {
        agreed();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the news tab's discover row loads discover.config first
        waitFor("discover.config", () -> ToolsDataManager.getInstance().data != null);
        LinearLayout tabs = home.findViewById(R.id.llBottomTabs);
        tabs.getChildAt(1).performClick();
        waitFor("the discover tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentTools));
        FragmentTools tools = (FragmentTools) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentTools).findFirst().get();
        // Both adapters are waited on together; hasBanners covers the banner request, which is
        // separate from the grid's item count.
        waitFor("the tools and the banner", () -> tools.toolAdapter.getItemCount() > 0 && tools.bannerAdapter.hasBanners());
        // Position 2 is scrolled to so the row holding that tool is bound and findText can see it.
        tools.recyclerView.scrollToPosition(2);
        waitFor("the tool grid on screen", () -> findText(tools.getView(), "壁纸铃声") != null);
        // each shown entrance with its title row: 常用工具 (6 tools), 游戏攻略 (3 guides), 云顶之弈 (5 chess tools)
        assertEquals(6, tools.presenter.toolItems.size());
        // Title rows sit at even indices and tool lists at odd ones, so six items make three
        // sections.
        assertEquals("常用工具", tools.presenter.toolItems.get(0).entranceDetailBean.getShowTitle());
        assertEquals(6, tools.presenter.toolItems.get(1).beanToolsInners.size());
        assertEquals(3, tools.presenter.toolItems.get(3).beanToolsInners.size());
        assertEquals("云顶之弈", tools.presenter.toolItems.get(4).entranceDetailBean.getShowTitle());
        assertEquals(5, tools.presenter.toolItems.get(5).beanToolsInners.size());

        // One shadow is kept so that each getNextStartedActivity call takes the next intent
        // started from home, in click order.
        ShadowActivity shadow = shadowOf(home);
        // flag 2: the screen named in the data
        clickText(tools.getView(), "英雄资料");
        Intent screen = shadow.getNextStartedActivity();
        assertEquals("com.pelrodex.lol.activitys.hero.ActivityHero", screen.getComponent().getClassName());
        // the banner opens its page
        ViewPager pager = tools.getView().findViewById(R.id.vpContent);
        // The click must go to a page view inside the pager, so the wait is for the pager to have
        // children.
        waitFor("the banner page", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // The banner's target travels as the url extra rather than as a component class.
        assertEquals("http://www.app.example/guide/index.html", shadow.getNextStartedActivity().getStringExtra("url"));
        // a chess tool opens its screen the same way
        tools.recyclerView.scrollToPosition(6);
        waitFor("the chess tools on screen", () -> findText(tools.getView(), "棋子图鉴") != null);
        clickText(tools.getView(), "棋子图鉴");
        // The chess tool resolves to an explicit component, like the data-named tool above.
        assertEquals("com.pelrodex.zzq.chess.activity.ChessListActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
