/*
 * Robolectric tests for the hero list screen opened by its route. They wait for the hero cards to
 * load, then narrow them by lane, by favourites and through the filter sheet. They also open the
 * search screen and check its one result, and its retry view when there is no network. A further
 * test opens the relations and camps lists from a hero's intro. The helpers sheet and find locate
 * the filter dialog's window and a shown TextView by its text, so a test can tap what a user would
 * tap.
 */
package com.pelrodex.lol.activitys.hero;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroRelationActivity;
import com.pelrodex.lol.hero.activity.HeroSearchActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivityTest;
import com.pelrodex.lol.hero.fragment.HeroSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@SuppressWarnings("unchecked")
public class ActivityHeroTest {

    @Test
    public void heroListByRouteWithFilters() {
        ActivityHero activity = LolTests.openRoute("pelrodex://lol:8888/lolHero");
        FragmentHeroCardType cards = activity.cardFragment;
        // The cards load asynchronously, so the count is polled until it is nonzero before the
        // exact count of 3 is checked.
        waitFor("the hero cards", () -> cards.adapter.getItemCount() > 0);
        assertEquals(3, cards.adapter.getItemCount());
        // lane filter: a substring of the hero's filter field
        cards.laneFilter = "刺客";
        // applyFilter reads the fields set just before it on the card fragment, so they must be
        // set first; two of the three heroes match this lane.
        activity.applyFilter();
        assertEquals(2, cards.adapter.getItemCount());
        // favourites only: the ids of champion.filters' favorite_champions
        cards.laneFilter = null;
        cards.meCollectOnly = true;
        activity.applyFilter();
        // Unlike the lane filter, whose count is checked right after applyFilter, the favourites
        // arrive asynchronously, so this waits for exactly one card.
        waitFor("the favourites", () -> cards.adapter.getItemCount() == 1);
        assertEquals("阿狸", cards.adapter.items.get(0).getNickname());
    }

    /** The filter sheet shows its five sections; a lane picked there and confirmed narrows the cards. */
    @Test
    public void filterSheetConfirmNarrowsTheCards() {
        ActivityHero activity = LolTests.openRoute("pelrodex://lol:8888/lolHero");
        FragmentHeroCardType cards = activity.cardFragment;
        waitFor("the hero cards", () -> cards.adapter.getItemCount() == 3);
        // A nonzero height shows the list was laid out before the sheet opens over it.
        assertTrue(cards.recyclerView.getHeight() > 0);
        activity.showFilterDialog();
        // The sheet is looked up again on each poll: sheet returns null until the dialog fragment
        // is attached, and find returns null for a null view.
        waitFor("the sheet", () -> find(sheet(activity), "刺客") != null);
        View lane = find(sheet(activity), "刺客");
        while (!lane.hasOnClickListeners()) lane = (View) lane.getParent();
        // The matched label may not be clickable itself, so the loop above climbs to the nearest
        // ancestor that holds a click listener, as a real tap would reach it.
        lane.performClick();
        // The count is checked without waiting, so confirming is expected to update the adapter at
        // once.
        sheet(activity).findViewById(R.id.tvConfirm).performClick();
        assertEquals(2, cards.adapter.getItemCount());
    }

    /**
     * Returns the decor view of the first DialogHeroFilter's dialog window among the activity's
     * fragments, or null while none is attached.
     */
    static View sheet(ActivityHero activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogHeroFilter) return ((DialogHeroFilter) f).getDialog().getWindow().getDecorView();
        }
        return null;
    }

    /** The shown TextView under v that reads text. */
    static View find(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so a label in a collapsed part of the
        // sheet is never matched; contentEquals compares against any CharSequence, styled text
        // included.
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first over children in order, so the first match in layout order wins.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchFromTheHeroList() {
        ActivityHero activity = LolTests.openRoute("pelrodex://lol:8888/lolHero");
        // The search icon starts the search activity, which LolTests.next returns from the host.
        activity.findViewById(R.id.ivSearch).performClick();
        HeroSearchActivity search = LolTests.next(activity);
        search.onSearch("阿狸");
        RecyclerView results = search.findViewById(R.id.hero_search_recycler_view);
        // The adapter may be unset until the first result arrives, so it is null-checked before
        // its count.
        waitFor("the result", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        assertEquals("阿狸", ((AdapterBase<BeanHero>) results.getAdapter()).items.get(0).getNickname());
    }

    /** The full hero list fails to load for a search: the search offers its retry. */
    @Test
    public void aFailedHeroListLoadShowsTheRetry() {
        ActivityHero activity = LolTests.openRoute("pelrodex://lol:8888/lolHero");
        activity.findViewById(R.id.ivSearch).performClick();
        HeroSearchActivity search = LolTests.next(activity);
        ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the search presenter's load
        // is expected to fail and show the retry view.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((HeroSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_container)).mPresenter.search("阿狸");
        // The retry view's id lives in the view module's R, not this app's, hence the fully named
        // class.
        waitFor("the retry", () -> search.findViewById(com.pelrodex.view.R.id.global_retry_loading) != null);
    }

    @Test
    public void relationsAndCampsFromTheHeroIntro() {
        // Reuses the hero detail test's helper, which opens Yasuo's screen and returns the loaded
        // intro tab.
        View intro = HeroTabHostActivityTest.yasuosIntro();
        intro.findViewById(R.id.showmorerel).performClick();
        // The tap starts the next activity through the application; getNextStartedActivity takes
        // its intent and LolTests.startNext brings it up.
        HeroRelationActivity relations = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = relations.findViewById(R.id.list);
        // The title tells this list apart from the camps list, which opens in the same activity
        // class.
        waitFor("the relations", () -> list.getAdapter().getCount() == 2);
        assertEquals("全部关系", ((TextView) relations.findViewById(R.id.tv_title)).getText().toString());
        // The same intro view serves the second button, so both lists open from one hero screen.
        intro.findViewById(R.id.showmoreareas).performClick();
        HeroRelationActivity camps = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView campList = camps.findViewById(R.id.list);
        waitFor("the camps", () -> campList.getAdapter().getCount() == 2);
        assertEquals("全部阵营", ((TextView) camps.findViewById(R.id.tv_title)).getText().toString());
    }
}
