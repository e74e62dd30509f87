/*
 * Success callback for the match history request. A null result, null data or a missing home or
 * away team shows the empty state. Otherwise the state views are removed and the fragment binds
 * the history strips, the harm data and the last matches, each from the same home and away pair.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchHistoryModel;
import com.pelrodex.lol.match.entity.MatchHistoryTeamInfo;

import io.reactivex.functions.Consumer;

class HistoryResultConsumer implements Consumer<Result<MatchHistoryModel>> {
    final MatchHistoryFragment fragment;

    HistoryResultConsumer(MatchHistoryFragment matchHistoryFragment) {
        this.fragment = matchHistoryFragment;
    }

    @Override
    public void accept(Result<MatchHistoryModel> result) throws Exception {
        if (result == null) {
            this.fragment.statusView.showEmpty();
            return;
        }
        MatchHistoryModel data = result.getData();
        if (data == null) {
            this.fragment.statusView.showEmpty();
            return;
        }
        MatchHistoryTeamInfo home = data.getHome();
        MatchHistoryTeamInfo away = data.getAway();
        if (home == null || away == null) {
            this.fragment.statusView.showEmpty();
            return;
        }
        this.fragment.statusView.removeStateViews();
        this.fragment.bindHistoryStrips(home, away);
        this.fragment.bindHarmData(home, away);
        this.fragment.bindLastMatches(home, away);
    }
}
