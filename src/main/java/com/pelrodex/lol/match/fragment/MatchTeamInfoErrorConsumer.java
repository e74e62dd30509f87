/*
 * Any error from the team info request switches the fragment to its retry view.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchTeamInfoErrorConsumer implements Consumer<Throwable> {
    final MatchTeamInfoFragment fragment;

    MatchTeamInfoErrorConsumer(MatchTeamInfoFragment matchteaminfofragment) {
        fragment = matchteaminfofragment;
    }

    public void accept(Throwable throwable) {
        fragment.showRetry();
    }
}
