/*
 * Click handler shared by the schedule filter rows, the retry view and the today button,
 * dispatching on the clicked view's id. The zone, match and team rows open the filter popup with
 * their own text view and the codes 0, 1 and 2; any other id is ignored.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.lol.R;

class ScheduleClickListener implements View.OnClickListener {
    final MatchTabScheduleFragment fragment;

    ScheduleClickListener(MatchTabScheduleFragment matchTabScheduleFragment) {
        this.fragment = matchTabScheduleFragment;
    }

    @Override
    public void onClick(View view) {
        TextView textView;
        String str;
        if (view.getId() == R.id.rl_zone) {
            this.fragment.showFilterPop(this.fragment.zoneText, "0");
        } else if (view.getId() == R.id.rl_match) {
            this.fragment.showFilterPop(this.fragment.matchText, "1");
        } else {
            if (view.getId() == R.id.rl_team) {
                textView = this.fragment.teamText;
                str = "2";
            } else if (view.getId() == R.id.global_retry_loading) {
                // A retry repeats the latest schedule request with the current cursor.
                this.fragment.loadSchedule(this.fragment.lastTimeLine);
                return;
            } else if (view.getId() == R.id.fmi_todayBtn) {
                this.fragment.scrollToToday(this.fragment.matchDays, true);
                return;
            } else {
                return;
            }
            // Only the team row reaches this line, since it sets textView and str above; every
            // other branch returns first.
            this.fragment.showFilterPop(textView, str);
        }
    }
}
