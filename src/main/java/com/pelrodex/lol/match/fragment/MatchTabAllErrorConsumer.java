/*
 * On a failed load, stops both the refresh and load-more animations, then shows the failure view
 * only if no matches are listed, so matches already shown stay visible.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchTabAllErrorConsumer implements Consumer<Throwable> {
    final MatchTabAllFragment fragment;

    MatchTabAllErrorConsumer(MatchTabAllFragment matchtaballfragment) {
        fragment = matchtaballfragment;
    }

    public void accept(Throwable throwable) {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        if (fragment.matchList.isEmpty())
            fragment.statusView.showFailedDefault();
    }
}
