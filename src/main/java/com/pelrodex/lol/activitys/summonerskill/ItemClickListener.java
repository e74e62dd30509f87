/*
 * Grid item click handler that opens a full-screen skill detail popup for the tapped summoner
 * skill, centred over the activity's grid.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SummonerListActivity activity;

    ItemClickListener(SummonerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a position that the current list doesn't cover, or on a null entry, opens
        // nothing. This covers a list that is unset or shorter than the grid.
        if (activity.summoners != null && activity.summoners.size() > position
                && activity.summoners.get(position) != null) {
            SkillDetailPopup popup = new SkillDetailPopup(activity, activity.summoners.get(position));
            popup.showAtLocation(activity.skillGrid, Gravity.CENTER, 0, 0);
        }
    }
}
