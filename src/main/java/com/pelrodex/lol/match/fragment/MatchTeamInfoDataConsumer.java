/*
 * Shows the team info on success, or the empty state when either the result or its data is null.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchTeamInfoModel;

import io.reactivex.functions.Consumer;

class MatchTeamInfoDataConsumer implements Consumer<Result<MatchTeamInfoModel>> {
    final MatchTeamInfoFragment fragment;

    MatchTeamInfoDataConsumer(MatchTeamInfoFragment matchteaminfofragment) {
        fragment = matchteaminfofragment;
    }

    public void accept(Result<MatchTeamInfoModel> result) {
        if (result == null) {
            fragment.showEmpty();
        } else {
            MatchTeamInfoModel matchteaminfomodel = result.getData();
            if (matchteaminfomodel == null) {
                fragment.showEmpty();
            } else {
                // Views are set up before the model is bound to them; both null cases lead to the
                // same empty state.
                fragment.initViews();
                fragment.bindInfo(matchteaminfomodel);
            }
        }
    }
}
