/*
 * Robolectric tests for the team, player, tournament and match rune pages. Each page is reached
 * through LolTests routing or an explicit intent, then checked by reading its views or private
 * fields. field() reads a declared field by reflection, and bundle() builds a one-string argument
 * bundle for navigate. Several checks pin down values derived from the server's answer: a win-rate
 * label that uses the total games, rates shown as an int for the bar and as text, and a like count
 * shown in thousands. Both rune tests start from match 5001's detail through openMatchRunes.
 */
package com.pelrodex.lol.match.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.match.entity.GraphStripModel;
import com.pelrodex.lol.match.fragment.MatchAreaBpFragment;
import com.pelrodex.lol.match.fragment.MatchHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: team, player and tournament pages, all picks and bans, a match's runes, an upcoming match's history. */
@RunWith(AppTestRunner.class)
public class MatchPagesTest {

    /**
     * Looks only at fields declared on the object's own class, so a field inherited from a
     * superclass throws and is not found. Any reflection failure becomes an AssertionError, so the
     * test fails at that step and callers need not declare checked exceptions.
     */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the arguments for LolTests.navigate. The keys are the ones each route below is opened
     * with: param_arg1 for the team and playerId for the player.
     */
    static android.os.Bundle bundle(String key, String value) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(key, value);
        return b;
    }

    @Test
    public void teamAndPlayerRoutesShowTheirPages() {
        MatchTeamActivity team = LolTests.navigate("/lolTeamDetail", bundle("param_arg1", "1"));
        waitFor("the team card", () -> team.headerModel != null);
        assertEquals("T1", ((TextView) team.findViewById(R.id.team_name)).getText().toString());
        // The team activity's second page is read reflectively. Its startingLineupPlayers must be
        // both non-null and non-empty before the line-up counts as loaded.
        Object players = ((List<?>) field(team, "fragments")).get(1);
        waitFor("the line-up", () -> field(players, "startingLineupPlayers") != null
                && !((List<?>) field(players, "startingLineupPlayers")).isEmpty());

        MatchPlayerDetailActivity player = LolTests.navigate("/lolPlayerDetail", bundle("playerId", "11"));
        // contentEquals compares the CharSequence itself, so styled text in tv_name still matches.
        waitFor("the player card", () -> "Faker".contentEquals(((TextView) player.findViewById(R.id.tv_name)).getText()));
    }

    /** The player's win-rate label counts all games played (20), not the games won (15). */
    @Test
    public void playerWinRateLabelCountsAllGames() {
        MatchPlayerDetailActivity player = LolTests.navigate("/lolPlayerDetail", bundle("playerId", "11"));
        // The wait needs the info fragment's view and the 75% rate. 15 wins of 20 games is 75%, so
        // the rate uses the wins while the label beside it uses the total.
        waitFor("the player detail", () -> player.infoFragment.getView() != null
                && "75%".contentEquals(((TextView) player.infoFragment.getView().findViewById(R.id.tvWinRate)).getText()));
        assertEquals("胜率(共20场)", ((TextView) player.infoFragment.getView().findViewById(R.id.tvWinRateStr)).getText().toString());
    }

    /** An upcoming match compares the teams' past games: each rate is a number for its bar and shows once with "%". */
    @Test
    public void upcomingMatchComparesTheTeamsRates() {
        MatchDetailActivity detail = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5002");
        // The wait allows fragments to still be null, and it looks for a history page whose
        // historyModels list is not empty.
        waitFor("the history", () -> detail.fragments != null && detail.fragments.stream().anyMatch(f -> f instanceof MatchHistoryFragment
                && !((List<?>) field(f, "historyModels")).isEmpty()));
        Object history = detail.fragments.stream().filter(f -> f instanceof MatchHistoryFragment).findFirst().get();
        // The first strip compares host and guest. Each side carries an int rate for its bar, 60
        // and 80, and the matching text with a single "%".
        GraphStripModel win = (GraphStripModel) ((List<?>) field(history, "historyModels")).get(0);
        assertEquals("60%", win.getHost_progress_text());
        assertEquals(60, win.getHost_rate());
        assertEquals("80%", win.getGuest_progress_text());
        assertEquals(80, win.getGuest_rate());
    }

    @Test
    public void tournamentPicksAndBansOpenTheHero() {
        // The tournament page is built from an explicit intent carrying the tournament id and name
        // as its two extras, not through a route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchAreaActivity.class)
                .putExtra("param_arg1", "101").putExtra("param_arg2", "全球总决赛");
        MatchAreaActivity area = Robolectric.buildActivity(MatchAreaActivity.class, intent).setup().get();
        // Index 1 of fragmentList is the picks-and-bans page. It is selected in the ViewPager
        // before the wait on its allChampions list.
        MatchAreaBpFragment bp = (MatchAreaBpFragment) ((List<?>) field(area, "fragmentList")).get(1);
        ((android.support.v4.view.ViewPager) field(area, "viewPager")).setCurrentItem(1);
        waitFor("the picks and bans", () -> field(bp, "allChampions") != null && !((List<?>) field(bp, "allChampions")).isEmpty());

        bp.getView().findViewById(R.id.pick_all).performClick();
        PickAllActivity picks = LolTests.next(area);
        RecyclerView list = picks.findViewById(R.id.all_recycler_view);
        // The list is measured and laid out by hand at 1080x1920 so that view holders exist;
        // findViewHolderForAdapterPosition returns null on a list that was never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first champion must open the hero page.
        assertTrue(LolTests.next(picks) instanceof HeroTabHostActivity);

        bp.getView().findViewById(R.id.ban_all).performClick();
        BanAllActivity bans = LolTests.next(area);
        RecyclerView banList = bans.findViewById(R.id.all_recycler_view);
        // Bans are only checked for a non-empty adapter; this list is never laid out.
        assertTrue(banList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void matchRunesShowEachPlayersPage() {
        MatchRuneDetailActivity runes = openMatchRunes();
        waitFor("the rune pages", () -> runes.fragments != null && !runes.fragments.isEmpty());
        assertNotNull(runes.findViewById(R.id.score));
    }

    /**
     * Starts MatchRuneDetailActivity from the loaded detail of match 5001 and returns the activity
     * it launched. The detail's matchDetail is awaited first.
     */
    private static MatchRuneDetailActivity openMatchRunes() {
        MatchDetailActivity detail = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5001");
        waitFor("the match", () -> detail.matchDetail != null);
        MatchRuneDetailActivity.start(detail, 0, 11, "5001");
        return LolTests.next(detail);
    }

    /** A like on a team with 1299 likes shows 1.3K, not one tenth less. */
    @Test
    public void likingATeamShowsTheNewCountInThousands() {
        // The user id is cleared first, because the session is shared and a login left by another
        // test would otherwise apply.
        com.pelrodex.base.UserSession.getInstance().setUserId(null);
        MatchTeamActivity team = LolTests.navigate("/lolTeamDetail", bundle("param_arg1", "1"));
        waitFor("the team card", () -> team.headerModel != null);
        // The count is forced to 1299 after loading. One like makes 1300, and 1300 / 1000 is shown
        // as 1.3K.
        team.headerModel.setLike_count("1299");
        team.findViewById(R.id.team_praise_layout).performClick();
        // canLike turning false marks the like as handled before the label is read.
        waitFor("the like", () -> !team.canLike);
        assertEquals("1.3K", team.praiseCountView.getText().toString());
    }

    /** A match whose rune list comes back without data shows the empty page instead of loading forever. */
    @Test
    public void runesWithoutDataShowTheEmptyPage() {
        MatchRuneDetailActivity runes = openMatchRunes();
        // The loading view is shown first so that its replacement can be seen. An empty
        // RuneZipBean is then fed straight to the consumer instead of waiting on a request.
        runes.loadStatusView.displayLoading();
        new MatchRuneDataConsumer(runes).accept(new com.pelrodex.lol.match.entity.RuneZipBean());
        // The shown state is read from the views' parents: the empty view must be attached to
        // loadStatusView and the loading view detached.
        assertEquals(runes.loadStatusView, runes.loadStatusView.getEmptyView().getParent());
        assertEquals(null, runes.loadStatusView.getLoadingView().getParent());
    }
}
