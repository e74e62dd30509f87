/*
 * Reads a SortTagModel from the clicked view's tag and acts on its tag string. "position" selects
 * a position tab, a fixed set of stat keys re-sorts the player list by that field, and any other
 * tag is ignored. Both actions receive the model's position as the selected index.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.entity.SortTagModel;

class SortTagClickListener implements View.OnClickListener {

    private final MatchTabPlayerFragment fragment;

    SortTagClickListener(MatchTabPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The view must carry a SortTagModel tag; with a null tag the getTag() call below throws,
        // and a null tag string makes the switch throw.
        SortTagModel sortTagModel = (SortTagModel) v.getTag();
        String sortTag = sortTagModel.getTag();
        int selectedIndex = sortTagModel.getPosition();

        switch (sortTag) {
            case "position":
                fragment.selectPositionTab(selectedIndex);
                break;
            case "game_num":
            case "win_rate":
            case "kda":
            case "avg_kill":
            case "avg_death":
            case "avg_assist":
            case "csm":
            case "gpm":
            case "dmg":
            case "avg_dpm":
            case "vspm":
            case "avg_wpm":
            case "avg_wcpm":
            case "avg_vwpm":
            case "gd_15":
            case "csd_15":
            case "xpd_15":
            case "fb_rate":
            case "fb_victim":
            case "penta_kill":
            case "solo_kill":
                fragment.sortByField(sortTag, selectedIndex);
                break;
            default:
                break;
        }
    }
}
