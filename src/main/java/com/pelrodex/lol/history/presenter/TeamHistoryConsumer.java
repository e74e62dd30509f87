/*
 * Success handler for the first page of a team's match history, run on the main thread. A detached
 * view drops the result, and a null result or empty list shows the empty state. Otherwise the last
 * item's begin time becomes the presenter's paging cursor, and the list is shown with false passed
 * to showHistory.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.view2.MatchHistoryView;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class TeamHistoryConsumer implements Consumer<Result<List<MatchAreaHistoryModel>>> {
    final TeamHistoryPresenter presenter;

    TeamHistoryConsumer(TeamHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<MatchAreaHistoryModel>> matchAreaHistoryModelResult) throws Exception {
        MatchHistoryView loadingView = presenter.view;
        // A null view means detach has run, so nothing is shown.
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
        if (model != null) {
            // A null last item leaves the cursor at null, which loadHistory set just before the
            // request.
            presenter.beginTime = model.getBegin_time();
        }
        presenter.view.showHistory(data, false);
    }
}
