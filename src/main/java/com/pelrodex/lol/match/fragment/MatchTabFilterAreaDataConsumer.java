/*
 * Stores the loaded region filter list in the fragment's areaFilters field as it is returned, null
 * included, and updates no view.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterAreaModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class MatchTabFilterAreaDataConsumer implements Consumer<Result<List<FilterAreaModel>>> {
    final MatchTabMatchFragment fragment;

    MatchTabFilterAreaDataConsumer(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void accept(Result<List<FilterAreaModel>> result) {
        fragment.areaFilters = result.getData();
    }
}
