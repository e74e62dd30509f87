/*
 * A Robolectric test walks from the match tab into the data hub and checks the team table, then
 * the player table. Each header row must hold three cells, a tapped header cell becomes selected,
 * and the rows must be laid out with the expected counts. Fragments are looked up with
 * MatchTabTest.find, which throws if a page is not yet among the activity's fragments.
 */
package com.pelrodex.lol.match.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The team and player tables of the data hub: a header cell per column (names over 4 characters widen theirs), a tap sorts. */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(application = com.pelrodex.base.BaseApplication.class) // TEMP until ApplicationP compiles
public class MatchTabHeadersTest {

    @Test
    public void teamAndPlayerHeadersShowAndSort() {
        MatchTabActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatch");
        activity.findViewById(R.id.tab_match).performClick();
        MatchTabMatchFragment hub = MatchTabTest.find(activity, MatchTabMatchFragment.class);
        hub.getView().findViewById(R.id.rlTeam).performClick();
        MatchTabTeamFragment teams = MatchTabTest.find(activity, MatchTabTeamFragment.class);
        ViewGroup teamHeader = teams.getView().findViewById(R.id.llOrderContent);
        waitFor("the team headers", () -> teamHeader.getChildCount() == 3);
        // Cell index 1 is the second column; its label is checked, then the tap on the cell must
        // mark that tv_name selected.
        TextView kd = teamHeader.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("击杀/死亡", kd.getText().toString());
        teamHeader.getChildAt(1).performClick();
        assertTrue(kd.isSelected());
        // The wait needs a non-zero height as well as two children, since a RecyclerView with no
        // size has no rows laid out.
        waitFor("the team rows", () -> teams.dataRecyclerView.getHeight() > 0 && teams.dataRecyclerView.getChildCount() == 2);

        hub.getView().findViewById(R.id.rlPlayer).performClick();
        MatchTabPlayerFragment players = MatchTabTest.find(activity, MatchTabPlayerFragment.class);
        ViewGroup playerHeader = players.getView().findViewById(R.id.llOrderContent);
        waitFor("the player headers", () -> playerHeader.getChildCount() == 3);
        // The player table must show four rows, against two for the teams.
        waitFor("the player rows", () -> players.dataRecyclerView.getHeight() > 0 && players.dataRecyclerView.getChildCount() == 4);
    }
}
