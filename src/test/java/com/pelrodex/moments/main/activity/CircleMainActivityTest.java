/*
 * Opens the circle page by route URI, once with a tag id and once with a game tag id. The checks
 * cover which feeds the page builds and the moment ids each one holds, read through FeedIds. open
 * starts the app, asks the router for the URI and builds the started screen. rows reports -1 for a
 * feed the page lacks, and 0 while that feed is still empty.
 */
package com.pelrodex.moments.main.activity;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.MomentsTests;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.moments.main.fragment.FeedIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: a tag page (route moments /circleMainList?labelId=) and a circle page (?gameTagId=). */
@RunWith(AppTestRunner.class)
public class CircleMainActivityTest {

    private static CircleMainActivity open(String query) {
        MomentsTests.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the screen from the application context, so followFrom reads the
        // started intent from the application's shadow.
        assertTrue(RouterUtil.openUri(app, "pelrodex://moments:8888/circleMainList?" + query));
        return MomentsTests.followFrom(app);
    }

    private static int rows(CircleMainActivity activity, String type) {
        DynamicListFragment feed = MomentsTests.feed(activity, type);
        return feed == null ? -1 : FeedIds.of(feed).size();
    }

    @Test
    public void tagPageShowsTheTagAndItsNewestMoments() {
        CircleMainActivity activity = open("labelId=301&game_alias=lol");
        waitFor("the tag", () -> "打野心得".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("打野心得", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        // a tag page has the newest tab only, with the tag's moments, newest first
        assertNull(MomentsTests.feed(activity, "type_recommend"));
        waitFor("the tag's moments", () -> rows(activity, "type_newest") > 0);
        // The tag's moments come newest first, 2003 before 2001, and the circle's moments without
        // this tag are left out.
        assertEquals(java.util.Arrays.asList("2003", "2001"), FeedIds.of(MomentsTests.feed(activity, "type_newest")));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_person_num).getVisibility());
    }

    @Test
    public void circlePageHasHotAndNewestTabs() {
        // a circle (game) page lists the game's whole circle: hot and newest
        CircleMainActivity activity = open("gameTagId=1&game_alias=lol");
        waitFor("both tabs' moments", () -> rows(activity, "type_newest") > 0 && rows(activity, "type_recommend") > 0);
        assertEquals(java.util.Arrays.asList("2001", "2003"), FeedIds.of(MomentsTests.feed(activity, "type_recommend")));
        java.util.List<String> newest = FeedIds.of(MomentsTests.feed(activity, "type_newest"));
        // Only the three ids starting at 2003 are compared, since moments posted by other tests
        // may come before it in the newest feed.
        assertEquals(java.util.Arrays.asList("2003", "2002", "2001"), newest.subList(newest.indexOf("2003"), newest.indexOf("2003") + 3));
        // The circle page keeps the tag chooser visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tag_choose).getVisibility());
    }
}
