/*
 * Loads a team's match history, filtered by season and match type, and pages it with the inherited
 * beginTime cursor. loadHistory stores the team and filter so that loadMore requests the next page
 * with the same filter and the cursor the consumers set. Responses arrive on the Android main
 * thread.
 */
package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.LoadingView;
import com.pelrodex.lol.net.LolNetHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamHistoryPresenter extends BaseHistoryPresenter {

    private String teamId;
    private String seasonId;
    private String matchType;

    @Override
    public void detach() {
        super.detach();
        // Only teamId is cleared here, while seasonId and matchType are overwritten by the next
        // loadHistory.
        teamId = null;
    }

    @Override
    public void loadHistory(String teamId, String seasonId, String matchType) {
        // Cleared first so the request carries no cursor. Requests of an earlier filter still in
        // flight are cancelled, so they cannot replace or extend the new list.
        disposables.clear();
        beginTime = null;
        disposables.add(LolNetHelper.INSTANCE.getMatchTeamHistory(teamId, beginTime, seasonId, matchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamHistoryConsumer(this), new TeamHistoryErrorConsumer(this)));
        // These fields are stored after subscribing. When loadHistory runs on the main thread, the
        // response is posted there later, so it is handled after these assignments.
        this.teamId = teamId;
        this.seasonId = seasonId;
        this.matchType = matchType;
        LoadingView loadingView = view;
        if (loadingView == null) {
            return;
        }
        // hideLoading runs as soon as the request is started, not when its result arrives.
        loadingView.hideLoading();
    }

    @Override
    public void loadMore() {
        // The request uses the stored filter and the current cursor; before any loadHistory all
        // three stored fields are still null.
        disposables.add(LolNetHelper.INSTANCE.getMatchTeamHistory(teamId, beginTime, seasonId, matchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamHistoryMoreConsumer(this), new TeamHistoryMoreErrorConsumer(this)));
    }
}
