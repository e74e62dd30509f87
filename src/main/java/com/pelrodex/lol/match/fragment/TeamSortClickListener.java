/*
 * Sorts the team table by the column whose SortTagModel is the clicked view's tag.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.entity.SortTagModel;

class TeamSortClickListener implements View.OnClickListener {
    final MatchTabTeamFragment teamFragment;

    TeamSortClickListener(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void onClick(View v) {
        SortTagModel model = (SortTagModel) v.getTag();
        String sortTag = model.getTag();
        int sortStatus = model.getPosition();
        // region_alias has its own sort. Every other tag goes to sortByField with the model's
        // position as the sort status, and a null tag string would throw in the switch.
        switch (sortTag) {
            case "region_alias":
                teamFragment.sortByRegion(sortStatus);
                break;
            default:
                teamFragment.sortByField(sortTag, sortStatus);
                break;
        }
    }
}
