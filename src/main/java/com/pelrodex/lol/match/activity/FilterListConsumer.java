/*
 * Handles a successful filter-list response: it stores the returned list on the activity, then
 * asks the activity to build its filter UI.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.PlayerInfoFilterModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class FilterListConsumer implements Consumer<Result<List<PlayerInfoFilterModel>>> {
    final MatchPlayerDetailActivity activity;

    FilterListConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<PlayerInfoFilterModel>> result) throws Exception {
        // The field is assigned before initFilterData, which takes no arguments, is called.
        activity.playerInfoFilters = result.getData();
        activity.initFilterData();
    }
}
