/*
 * Success handler for a further page of area match history. A null result or an empty list is
 * reported as no more items, not as an error. Otherwise it advances the presenter's cursor to the
 * last item's begin time and shows the page, passing true to showHistory.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.view2.MatchHistoryView;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class AreaHistoryMorePageConsumer implements Consumer<Result<List<MatchAreaHistoryModel>>> {
    final AreaHistoryPresenter presenter;

    AreaHistoryMorePageConsumer(AreaHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<MatchAreaHistoryModel>> matchAreaHistoryModelResult) throws Exception {
        MatchHistoryView view = presenter.view;
        // A detached presenter has a null view, so late responses are dropped.
        if (view == null) {
            return;
        }
        if (matchAreaHistoryModelResult == null) {
            view.showNoMore();
            return;
        }
        List<MatchAreaHistoryModel> data = matchAreaHistoryModelResult.getData();
        if (data == null || data.size() == 0) {
            presenter.view.showNoMore();
            return;
        }

        // the last item's begin time is the cursor for the next page
        MatchAreaHistoryModel model = data.get(data.size() - 1);
        if (model != null) {
            // Advancing the cursor makes the next loadMore request the items that follow this
            // page.
            presenter.beginTime = model.getBegin_time();
        }
        presenter.view.showHistory(data, true);
    }
}
