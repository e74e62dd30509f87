/*
 * Robolectric tests for the match tab: the schedule, the data hub's pages, the rows of the
 * schedule's calendar adapter, and the fragments kept across a screen turn. find and count scan
 * the fragments the activity's support fragment manager currently holds. Calendar rows are made by
 * calling getChildView directly with a plain FrameLayout as parent. The second test hands one
 * row's view back as convertView, checking that the row built from it is still filled in.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v4.app.Fragment;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchTabActivity;
import com.pelrodex.lol.match.adpter.MatchCalendarAdapter;
import com.pelrodex.lol.match.adpter.PlayerDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class MatchTabTest {

    /**
     * Returns the first fragment of the type in the manager's order. If there is none, it throws
     * an AssertionError naming the class so the failing step is clear.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(MatchTabActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void scheduleAndDataHub() {
        MatchTabActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatch");
        MatchTabScheduleFragment schedule = find(activity, MatchTabScheduleFragment.class);
        waitFor("the schedule", () -> schedule.matchDays.size() == 2);
        assertEquals("5001", schedule.matchDays.get(0).getMatches().get(0).getMatch_id());
        // the 2020 match is over; its row says so
        android.view.View day = new MatchCalendarAdapter(schedule.matchDays, activity).getChildView(0, 0, null, new android.widget.FrameLayout(activity));
        assertEquals("已结束", ((android.widget.TextView) day.findViewById(R.id.calendar_match_start_text)).getText().toString());
        // the coming match's row has the day and time of its detail (2100-01-01 08:00)
        MatchCalendarAdapter rows = new MatchCalendarAdapter(schedule.matchDays, activity);
        android.view.View next = rows.getChildView(1, 0, null, new android.widget.FrameLayout(activity));
        assertEquals("08:00", ((android.widget.TextView) next.findViewById(R.id.calendar_match_start_text)).getText().toString());
        assertEquals("1月1日", schedule.matchDays.get(1).getDate_str());
        // The zone list gets its own wait, separate from matchDays, and must hold two regions.
        waitFor("the region filter", () -> schedule.allZoneList != null && schedule.allZoneList.size() == 2);

        activity.findViewById(R.id.tab_match).performClick();
        MatchTabMatchFragment hub = find(activity, MatchTabMatchFragment.class);
        MatchTabAllFragment all = find(activity, MatchTabAllFragment.class);
        waitFor("the overview", () -> all.matchList.size() == 1);
        hub.getView().findViewById(R.id.rlArea).performClick();
        MatchTabAreaFragment area = find(activity, MatchTabAreaFragment.class);
        waitFor("the tournaments", () -> area.matchAreas.size() == 1);
        hub.getView().findViewById(R.id.rlTeam).performClick();
        MatchTabTeamFragment teams = find(activity, MatchTabTeamFragment.class);
        waitFor("the teams", () -> teams.teamListModel.getList() != null && teams.teamListModel.getList().size() == 2);
        hub.getView().findViewById(R.id.rlPlayer).performClick();
        MatchTabPlayerFragment players = find(activity, MatchTabPlayerFragment.class);
        waitFor("the players", () -> players.playerListModel.getList() != null && players.playerListModel.getList().size() == 4);
        // a player's row: the win rate (second column) shows once with its "%"
        PlayerDataAdapter.RecyclerViewHolder row = players.dataAdapter.createViewHolder(players.dataRecyclerView, 0);
        players.dataAdapter.bindViewHolder(row, 0);
        android.view.ViewGroup cells = row.itemView.findViewById(R.id.llContent);
        assertEquals("70%", ((android.widget.TextView) cells.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aRowAfterABlankRowShowsItsMatch() {
        MatchTabActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatch");
        MatchTabScheduleFragment schedule = find(activity, MatchTabScheduleFragment.class);
        waitFor("the schedule", () -> schedule.matchDays.size() == 2);
        MatchCalendarAdapter rows = new MatchCalendarAdapter(schedule.matchDays, activity);
        android.widget.FrameLayout list = new android.widget.FrameLayout(activity);
        // the coming match has no score yet: its row is not bound and the list gets a blank view
        schedule.matchDays.get(1).getMatches().get(0).getTeams().get(0).setScore("");
        android.view.View blank = rows.getChildView(1, 0, null, list);
        assertEquals(null, blank.findViewById(R.id.calendar_match_start_text));
        // the list hands that view back for the match that is over
        android.view.View day = rows.getChildView(0, 0, blank, list);
        assertEquals("已结束", ((android.widget.TextView) day.findViewById(R.id.calendar_match_start_text)).getText().toString());
    }

    @Test
    public void turningTheScreenKeepsOneSetOfHubPages() {
        // The activity is built directly rather than through a route, so that recreate() can
        // rebuild it as a new instance, as a rotation does.
        org.robolectric.android.controller.ActivityController<MatchTabActivity> screen =
                org.robolectric.Robolectric.buildActivity(MatchTabActivity.class).setup();
        waitFor("the hub's pages", () -> count(screen.get(), MatchTabAllFragment.class) == 1);
        screen.recreate();
        // screen.get() returns the new instance after recreate. Each page type must be counted
        // exactly once, so restored pages are not added a second time.
        waitFor("the turned screen", () -> count(screen.get(), MatchTabAllFragment.class) > 0);
        assertEquals(1, count(screen.get(), MatchTabAllFragment.class));
        assertEquals(1, count(screen.get(), MatchTabPlayerFragment.class));
    }

    /**
     * Counts the fragments of the type in the manager; returns 0 when there are none.
     */
    static int count(MatchTabActivity activity, Class<? extends Fragment> type) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) n++;
        }
        return n;
    }
}
