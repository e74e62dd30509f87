/*
 * Success handler for the player filter request: it stores the response's data payload on the
 * fragment as its player filter, replacing any earlier one, with no view update here.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterPlayerModel;

import io.reactivex.functions.Consumer;

class FilterPlayerResultConsumer implements Consumer<Result<FilterPlayerModel>> {

    private final MatchTabMatchFragment fragment;

    FilterPlayerResultConsumer(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<FilterPlayerModel> result) throws Exception {
        fragment.playerFilter = result.getData();
    }
}
