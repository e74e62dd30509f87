/*
 * Drives the home screen's news tab under Robolectric. openNewsTab starts HomeActivity and polls
 * until the tab titles and one of two known article titles are on screen. Each test then taps an
 * article row, the banner or a tool, and checks the intent that the home activity recorded as
 * started. rowOf climbs from a text view to its list row. toTop runs inside the wait condition and
 * resets the article lists' scroll on every poll. The content arrives asynchronously, so each test
 * calls openNewsTab before looking up any view.
 */
package com.pelrodex.news.main.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.common.database.StatusDao;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.view.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.findText;
import static com.pelrodex.news.NewsTests.showsText;
import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the news tab of the home screen: its tabs, the banner and the article rows (NewsList*Holder). */
@RunWith(AppTestRunner.class)
public class NewsTabTest {

    private static HomeActivity openNewsTab() {
        NewsTests.startApp();
        HomeActivity home = NewsTests.startNext(RuntimeEnvironment.getApplication().getPackageManager(),
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        waitFor("the news tabs", () -> showsText(home.getWindow().getDecorView(), "推荐") && showsText(home.getWindow().getDecorView(), "攻略"));
        // a loaded next page scrolls the list down a little, so the user scrolls back to the top
        // the first page, or the second when its cached copy (same cache key) arrives last
        waitFor("the first tab's articles", () -> toTop(home.getWindow().getDecorView())
                && (showsText(home.getWindow().getDecorView(), "版本强势英雄盘点") || showsText(home.getWindow().getDecorView(), "打野路线入门")));
        return home;
    }

    /** The row (a RecyclerView item) that holds the view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView. Otherwise the climb reaches the top of the
        // window, where the parent is no longer a View and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void readingAnArticleMarksItRead() {
        HomeActivity home = openNewsTab();
        // The title found depends on which page the wait saw, and the expected id follows it. It
        // is 1001 for the first title and 1002 for the second.
        TextView title = findText(home.getWindow().getDecorView(), "版本强势英雄盘点");
        String id = "1001";
        if (title == null) {
            title = findText(home.getWindow().getDecorView(), "打野路线入门");
            id = "1002";
        }
        // Checks that the list was laid out before the tap. A zero height makes the test stop here
        // rather than at the click.
        assertTrue("the article list has height", ((View) rowOf(title).getParent()).getHeight() > 0);
        NewsTests.tap(rowOf(title));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("topic_id"));
        // The read mark is checked twice: the title's colour is expected to change to the t_1
        // colour, and StatusDao is expected to report the id as read.
        assertEquals(home.getResources().getColor(R.color.t_1), title.getCurrentTextColor());
        assertTrue(StatusDao.queryReadStatus(home, Collections.singletonList(id), "lol").get(id));
    }

    @Test
    public void webBannerOpensItsPage() {
        HomeActivity home = openNewsTab();
        ViewPager banner = home.findViewById(com.pelrodex.home.R.id.vpContent);
        // The tap needs a page that exists and is laid out. So the wait requires an adapter with
        // at least one page and a child view.
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
        NewsTests.tap(banner.getChildAt(0));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A prefix check, so anything the app appends after the path does not fail the test.
        assertTrue(web.getStringExtra("url").startsWith("http://www.app.example/topic/50"));
    }

    /** Job 7: a tool of the news tab's tool row (AdapterZixunDiscover) opens through ToolNavigator. */
    @Test
    public void toolOfNewsTabOpensIt() {
        HomeActivity home = openNewsTab();
        RecyclerView tools = home.findViewById(com.pelrodex.home.R.id.llInner);
        // Exactly six tools are expected. The test taps child 0, the first laid-out tool.
        waitFor("the tools", () -> tools.getAdapter().getItemCount() == 6 && tools.getChildCount() > 0);
        NewsTests.tap(tools.getChildAt(0));
        Intent screen = shadowOf(home).getNextStartedActivity();
        // The hero screen is named by its full class name as a string, not by a class reference.
        assertEquals("com.pelrodex.lol.activitys.hero.ActivityHero", screen.getComponent().getClassName());
    }

    /** Scrolls the article lists back to their first row; always true. */
    private static boolean toTop(View view) {
        // Only lists with the viewRecycler id are scrolled, so other RecyclerViews such as the
        // tool row stay where they are. The recursion visits every child of every ViewGroup, depth
        // first.
        if (view instanceof RecyclerView && view.getId() == com.pelrodex.home.R.id.viewRecycler) {
            ((RecyclerView) view).scrollToPosition(0);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) toTop(((android.view.ViewGroup) view).getChildAt(i));
        }
        return true;
    }

}
