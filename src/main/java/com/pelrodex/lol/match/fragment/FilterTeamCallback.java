/*
 * Receives the team filter list from a request and stores it on the fragment.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterTeamModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class FilterTeamCallback implements Consumer<Result<List<FilterTeamModel>>> {

    final MatchTabMatchFragment fragment;

    FilterTeamCallback(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<FilterTeamModel>> listResult) throws Exception {
        // The data is stored as returned, with no null check, so a null list replaces any earlier
        // filters.
        fragment.teamFilters = listResult.getData();
    }
}
