/*
 * Any failure of the team players request puts the fragment in its retry view, whatever the
 * throwable.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchTeamPlayerErrorConsumer implements Consumer<Throwable> {
    final MatchTeamPlayerFragment fragment;

    MatchTeamPlayerErrorConsumer(MatchTeamPlayerFragment matchteamplayerfragment) {
        fragment = matchteamplayerfragment;
    }

    public void accept(Throwable throwable) {
        fragment.showRetry();
    }
}
