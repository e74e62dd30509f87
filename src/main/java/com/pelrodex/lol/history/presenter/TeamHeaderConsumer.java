/*
 * Success handler for loadTeamHeader. On the main thread it hands the whole header result, wrapper
 * and all, to the view, and does nothing once detach has cleared the presenter's view.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;

import io.reactivex.functions.Consumer;

class TeamHeaderConsumer implements Consumer<Result<MatchTeamHeaderModel>> {
    final TeamInfoPresenter presenter;

    TeamHeaderConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<MatchTeamHeaderModel> matchTeamHeaderModelResult) throws Exception {
        // The view is checked at delivery time because the response can arrive after detach.
        if (presenter.view == null) {
            return;
        }
        presenter.view.showTeamHeader(matchTeamHeaderModelResult);
    }
}
