/*
 * Drives the team header screen. It loads the team header, loads the filter areas and sends a
 * like, each as an RxJava request on the io scheduler delivered on the main thread to its own
 * success and error consumers, which read the package-private view. An empty team id skips the
 * request. For the header and the filter the view is then given null, while a like is ignored.
 */
package com.pelrodex.lol.history.presenter;

import android.text.TextUtils;

import com.pelrodex.lol.match.view2.TeamHeaderView;
import com.pelrodex.lol.net.LolNetHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class TeamInfoPresenter implements BasePresenter {
    /**
     * Package-private so that the consumer classes can read it. It is null before attachView and
     * after detach.
     */
    TeamHeaderView view;

    private CompositeDisposable disposables = new CompositeDisposable();

    public TeamInfoPresenter() {
    }

    public void detach() {
        // After dispose, any request added later is disposed at once, so this presenter is not
        // reused after detach.
        if (disposables != null) {
            disposables.dispose();
        }
        view = null;
    }

    public void attachView(TeamHeaderView view) {
        this.view = view;
    }

    public void loadTeamHeader(String teamId) {
        // TextUtils.isEmpty treats both a null id and a zero-length id as empty.
        if (TextUtils.isEmpty(teamId)) {
            if (view == null) {
                return;
            }
            // The view receives null in place of a Result, so showTeamHeader must accept null.
            view.showTeamHeader(null);
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getMatchTeamHeader(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamHeaderConsumer(this), new TeamHeaderErrorConsumer(this)));
    }

    public void loadTeamFilter(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            if (view == null) {
                return;
            }
            // As with the header, the view gets null in place of a Result when there is no team
            // id.
            view.showFilterAreas(null);
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getTeamInfoFilterList(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterAreaConsumer(this), new FilterAreaErrorConsumer(this)));
    }


    public void likeTeam(String teamId) {
        // An empty id sends nothing and gives the view no feedback.
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.matchTeamLike(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamLikeConsumer(this), new TeamLikeErrorConsumer(this)));
    }

}
