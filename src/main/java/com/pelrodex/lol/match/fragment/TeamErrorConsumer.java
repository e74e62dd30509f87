/*
 * Shows the default failure view in the team fragment's loadStatusView when the team list request
 * fails.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class TeamErrorConsumer implements Consumer<Throwable> {
    final MatchTabTeamFragment teamFragment;

    TeamErrorConsumer(MatchTabTeamFragment matchTabTeamFragment) {
        this.teamFragment = matchTabTeamFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //加载失败
        teamFragment.loadStatusView.showFailedDefault();
    }
}
