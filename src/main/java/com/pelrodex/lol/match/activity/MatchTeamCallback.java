/*
 * Receives MatchTeamActivity's data results and writes them into that activity's fields and views.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;
import com.pelrodex.lol.match.help.CountFormatter;
import com.pelrodex.lol.match.view2.TeamHeaderView;

import java.util.List;

class MatchTeamCallback implements TeamHeaderView {

    final MatchTeamActivity activity;

    MatchTeamCallback(MatchTeamActivity activity) {
        this.activity = activity;
    }

    /**
     * Records a like: saves teamId as liked in likePrefs and shows the header's like_count plus
     * one (for example "41" is shown as 42). It then sets canLike to false. like_count must parse
     * as a long.
     */
    @Override
    public void showLoading() {
        activity.likePrefs.edit().putBoolean(activity.teamId, true).apply();
        Long newCount = Long.valueOf(activity.headerModel.getLike_count()) + 1L;
        activity.praiseImage.setSelected(true);
        activity.praiseCountView.setText(CountFormatter.formatCount("" + newCount));
        activity.canLike = false;
    }

    @Override
    public void showTeamHeader(Result<MatchTeamHeaderModel> data) {
        // A null result or a null payload returns early and keeps the previous header.
        if (data == null) {
            return;
        }
        MatchTeamHeaderModel header = data.getData();

        if (header == null) {
            return;
        }
        // headerModel is stored because showLoading later reads its like count.
        activity.headerModel = header;
        activity.topicId = activity.headerModel.getItem_id();
        activity.bindHeader(activity.headerModel);
    }

    @Override
    public void hideLoading() {
        activity.refreshFragments();
    }

    @Override
    public void showFilterAreas(Result<List<FilterAreaModel>> data) {
        if (data != null) {
            activity.seasonList = data.getData();
            // The first season is chosen automatically only if the list is non-empty and nothing
            // is chosen yet (selectedSeasonIndex is -1), so a reload keeps an earlier pick.
            if (activity.seasonList != null && activity.seasonList.size() != 0 && activity.selectedSeasonIndex == -1) {
                activity.selectSeason(0);
            }
        }
        // Runs even when data is null, so the fragments are refreshed in every case.
        activity.refreshFragments();
    }
}
