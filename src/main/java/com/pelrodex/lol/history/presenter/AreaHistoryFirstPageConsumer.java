/*
 * Success handler for the first page of area match history, run on the main thread. It drops the
 * result once the presenter's view is gone. It shows the empty state for a null result or an empty
 * list. Otherwise it writes the last item's begin time into the presenter as the paging cursor and
 * shows the list.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.view2.MatchHistoryView;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class AreaHistoryFirstPageConsumer implements Consumer<Result<List<MatchAreaHistoryModel>>> {
    final AreaHistoryPresenter presenter;

    AreaHistoryFirstPageConsumer(AreaHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<MatchAreaHistoryModel>> matchAreaHistoryModelResult) throws Exception {
        MatchHistoryView loadingView = presenter.view;
        // A null view means detach has run, so the response is discarded without touching the UI.
        if (loadingView == null) {
            return;
        }
        if (matchAreaHistoryModelResult == null) {
            loadingView.showEmpty();
            return;
        }
        List<MatchAreaHistoryModel> data = matchAreaHistoryModelResult.getData();
        if (data == null || data.size() == 0) {
            presenter.view.showEmpty();
            return;
        }

        // the last item's begin time is the cursor for the next page
        MatchAreaHistoryModel model = data.get(data.size() - 1);
        // If the last item is null, the cursor keeps its earlier value, which is null right after
        // loadHistory.
        if (model != null) {
            presenter.beginTime = model.getBegin_time();
        }
        // This call passes false, while the more-page consumer passes true for the same call.
        presenter.view.showHistory(data, false);
    }
}
