/*
 * Passes a loaded area result to the fragment as a list: the single model is wrapped only if it
 * has at least one tournament, otherwise an empty list is passed.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchAreaListModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class MatchTabAreaDataConsumer implements Consumer<Result<MatchAreaListModel>> {
    final MatchTabAreaFragment fragment;

    MatchTabAreaDataConsumer(MatchTabAreaFragment matchtabareafragment) {
        fragment = matchtabareafragment;
    }

    public void accept(Result<MatchAreaListModel> result) {
        // Both indicators are stopped because this consumer serves both pull-to-refresh and
        // load-more loads.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        MatchAreaListModel matchArea = result.getData();
        List<MatchAreaListModel> matchAreaList = new ArrayList<>();
        // A null model, a null tournament list and an empty tournament list all give an empty
        // list.
        if (matchArea != null && matchArea.getTournaments() != null && matchArea.getTournaments().size() > 0) {
            matchAreaList.add(matchArea);
        }
        fragment.onAreaListLoaded(matchAreaList);
    }
}
