/*
 * After a failed area load, stops both refresh animations and shows the failure view only when no
 * areas are listed yet, keeping existing rows on screen.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchTabAreaErrorConsumer implements Consumer<Throwable> {
    final MatchTabAreaFragment fragment;

    MatchTabAreaErrorConsumer(MatchTabAreaFragment matchtabareafragment) {
        fragment = matchtabareafragment;
    }

    public void accept(Throwable throwable) {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        if (fragment.matchAreas.isEmpty())
            fragment.statusView.showFailedDefault();
    }
}
