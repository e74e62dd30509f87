/*
 * Receives the full match list response, ends both the refresh and the load-more state on the
 * fragment's layout, and passes the data to onDataLoaded.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchAllListModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class MatchAllListConsumer implements Consumer<Result<List<MatchAllListModel>>> {
    final MatchTabAllFragment allFragment;


    MatchAllListConsumer(MatchTabAllFragment allFragment) {
        this.allFragment = allFragment;
    }

    @Override
    public void accept(Result<List<MatchAllListModel>> result) throws Exception {
        // Both calls run on every result, so this one consumer works whether a refresh or a
        // load-more started the request.
        allFragment.refreshLayout.finishRefresh();
        allFragment.refreshLayout.finishLoadMore();
        List<MatchAllListModel> modelList = result.getData();
        allFragment.onDataLoaded(modelList);
    }
}
