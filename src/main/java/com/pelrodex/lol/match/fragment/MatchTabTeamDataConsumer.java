/*
 * Stores the loaded team list on the fragment, then shows an empty state if the list is null or
 * empty, or clears the status views and rebuilds the filters otherwise.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchTeamListModel;

import io.reactivex.functions.Consumer;

class MatchTabTeamDataConsumer implements Consumer<Result<MatchTeamListModel>> {
    final MatchTabTeamFragment fragment;

    MatchTabTeamDataConsumer(MatchTabTeamFragment matchtabteamfragment) {
        fragment = matchtabteamfragment;
    }

    public void accept(Result<MatchTeamListModel> result) {
        // The field is assigned even when it is null, replacing any earlier list.
        fragment.teamListModel = result.getData();
        if (fragment.teamListModel == null || fragment.teamListModel.getList() == null || fragment.teamListModel.getList().size() == 0) {
            // The message is set before showEmpty so the empty view shows it.
            fragment.loadStatusView.setEmptyAttention(R.drawable.no_data, "\u6682\u672A\u7EDF\u8BA1\u5230\u6570\u636E\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
            fragment.loadStatusView.showEmpty();
        } else {
            fragment.loadStatusView.removeStateViews();
            fragment.rebuildFilters();
        }
    }
}
