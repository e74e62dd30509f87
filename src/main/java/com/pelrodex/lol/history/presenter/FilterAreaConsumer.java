/*
 * Success handler for loadTeamFilter. On the main thread it passes the filter-area result to the
 * view as received, wrapper included, unless the presenter has been detached.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterAreaModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class FilterAreaConsumer implements Consumer<Result<List<FilterAreaModel>>> {
    final TeamInfoPresenter presenter;

    FilterAreaConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<FilterAreaModel>> listResult) throws Exception {
        // The view is read from the presenter at delivery time, so a detach before the response
        // arrives suppresses the update.
        if (presenter.view == null) {
            return;
        }
        presenter.view.showFilterAreas(listResult);
    }
}
