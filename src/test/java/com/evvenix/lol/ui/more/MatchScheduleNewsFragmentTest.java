/*
 * Hosts the news fragment in a bare FragmentActivity and calls updateList("11") to load event 11's
 * news. One test clicks row 1 and reads the intent the host was asked to start. The other detaches
 * and reattaches the fragment, which rebuilds its view, and checks that the new list still shows
 * the loaded rows.
 */
package com.evvenix.lol.ui.more;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evvenix.lol.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: an event's news list (a fragment nothing in the app hosts, shown here in a plain screen); a row opens the news. */
@RunWith(AppTestRunner.class)
public class MatchScheduleNewsFragmentTest {

    /** Event 11's news list shown in the given screen, its news loaded. */
    private static MatchScheduleNewsFragment eventsNews(FragmentActivity host) {
        MatchScheduleNewsFragment news = new MatchScheduleNewsFragment();
        // commitNow runs the transaction at once, so the fragment's view and list exist before
        // updateList and the wait below touch them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        news.updateList("11");
        // The wait asks for at least two rows because the click test uses position 1.
        waitFor("the event's news", () -> news.getListView().getAdapter() != null && news.getListView().getAdapter().getCount() >= 2);
        return news;
    }

    @Test
    public void anEventsNewsListOpensANews() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = eventsNews(host).getListView();

        // With a null view, performItemClick still fires the item-click listener for position 1
        // without a laid-out row.
        list.performItemClick(null, 1, 0);
        // The fragment starts activities through its host, so the intent is read from the host's
        // shadow.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7001", opened.getStringExtra("topic_id"));
        assertEquals("春季赛第一周前瞻", opened.getStringExtra("TITLE"));
    }

    @Test
    public void theNewsStayShownWhenTheListIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchScheduleNewsFragment news = eventsNews(host);

        // Detach destroys the fragment's view and attach creates it again. The list checked below
        // is a new ListView whose adapter must come from data the fragment kept.
        host.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        ListView list = news.getListView();
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getCount() >= 2);
    }
}
