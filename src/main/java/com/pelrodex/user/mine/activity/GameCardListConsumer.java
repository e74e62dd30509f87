/*
 * Replaces GameCardListActivity's card list with the response data, then shows either the empty
 * state or the refreshed list; a null result shows the empty state.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.GameCardBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameCardListConsumer implements Consumer<Result<List<GameCardBean>>> {
    final GameCardListActivity activity;

    GameCardListConsumer(final GameCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Result<List<GameCardBean>> result) throws Exception {
        if (result != null) {
            // The list is cleared and refilled in place rather than replaced.
            activity.gameCards.clear();
            activity.gameCards.addAll(result.getData());
            // On an empty result the adapter is not notified and the method returns after showing
            // the empty state.
            if (activity.gameCards == null || activity.gameCards.isEmpty()) {
                activity.statusView.showEmpty();
                return;
            }
            activity.statusView.removeStateViews();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.statusView.showEmpty();
        }
    }
}
