package com.pelrodex.moments.main.fragment;

import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.moments.MomentsTests;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 1: the circle tab's feeds, recommended (with the pinned moments) and newest. */
@RunWith(AppTestRunner.class)
public class DynamicListFragmentTest {

    @Test
    public void circleTabShowsRecommendedAndNewestFeeds() {
        HomeActivity home = MomentsTests.openCircleTab();
        DynamicListFragment recommended = MomentsTests.feed(home, "type_recommend");
        DynamicListFragment newest = MomentsTests.feed(home, "type_newest");
        waitFor("both feeds", () -> !recommended.dynamicList.isEmpty() && !newest.dynamicList.isEmpty());
        // the recommended feed leaves out the moments that are not hot (the data set's 2002 and 2004, and
        // new posts); the newest has them all, newest first (other tests may have posted or deleted 2004 by now)
        assertEquals(java.util.Arrays.asList("2001", "2003"), FeedIds.of(recommended));
        java.util.List<String> ids = FeedIds.of(newest);
        assertEquals(java.util.Arrays.asList("2003", "2002", "2001"), ids.subList(ids.indexOf("2003"), ids.indexOf("2003") + 3));
        waitFor("the pinned moment", () -> recommended.topsAdapter.tops.size() == 1);
        assertNotNull(findText(recommended.getView(), "【置顶】新版本打野指南"));
        waitFor("the first row drawn", () -> findText(recommended.getView(), "新版本打野刷野路线分享，三级就能抓上路") != null);
    }
}
