/*
 * Fetches a team's header card and filter list, and sends a like for a team, passing each response
 * to one IMatchTeamCallback. Each request runs on the io scheduler, comes back on the Android main
 * thread and is tracked in a CompositeDisposable, so destroy cancels them all together. An empty
 * or null team id skips the network: the header and filter calls report null straight away, while
 * the like call does nothing. Responses that arrive while no callback is set are dropped.
 */
package com.evvenix.lol.match.control;

import android.text.TextUtils;

import com.evvenix.lol.match.listener.IMatchTeamCallback;
import com.evvenix.lol.match.model.FilterAreaModel;
import com.evvenix.lol.match.model.MatchTeamHeaderModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchTeamControl implements IParsenterControl{

    /**
     * Set through setHeaderCallback, but it also receives the filter and like results.
     */
    private IMatchTeamCallback mCallBack;
    private CompositeDisposable mDisposable;

    public MatchTeamControl() {
        mDisposable = new CompositeDisposable();
    }

    public void setHeaderCallback(IMatchTeamCallback headerCallback) {
        mCallBack = headerCallback;
    }

    public void getTeamHeaderData(String teamId) {
        // TextUtils.isEmpty treats null and "" alike. In that case the callback gets null instead
        // of a Result, synchronously, before this method returns, so it must accept a null
        // argument.
        if(TextUtils.isEmpty(teamId)) {
            if(mCallBack != null) {
                mCallBack.teamCardResult(null);
            }
        }else {
            mDisposable.add(LOLServiceModel.INSTANCE.getMatchTeamHeader(teamId)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Result<MatchTeamHeaderModel>>() {
                                                        @Override
                                                        public void accept(Result<MatchTeamHeaderModel> matchTeamHeaderModelResult) throws Exception {
                                                            if(mCallBack != null) {
                                                                // The whole Result is passed on as received, so the
                                                                // callback decides how to treat a missing payload.
                                                                mCallBack.teamCardResult(matchTeamHeaderModelResult);
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        // A failed header request produces no callback at
                                                        // all, unlike the filter request.
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                        }
                                                    }));
        }
    }

    public void getTeamInfoFilterData(String teamId) {
        if(TextUtils.isEmpty(teamId)) {
            if(mCallBack != null) {
                // Same empty-id rule as the header: null is delivered at once, without a request.
                mCallBack.teamFilterResult(null);
            }
        }else {
            mDisposable.add(LOLServiceModel.INSTANCE.getTeamInfoFilterList(teamId)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Result<List<FilterAreaModel>>>() {
                                                        @Override
                                                        public void accept(Result<List<FilterAreaModel>> listResult) throws Exception {
                                                            if(mCallBack != null) {
                                                                mCallBack.teamFilterResult(listResult);
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            if(mCallBack != null) {
                                                                // Filter failures reach the callback through
                                                                // teamFilterFailed, without the throwable.
                                                                mCallBack.teamFilterFailed();
                                                            }
                                                        }
                                                    }));
        }
    }

    public void praiseTeam(String teamId) {
        if(TextUtils.isEmpty(teamId)) {
            // An empty id returns without any callback, so the caller gets no signal that nothing
            // was sent.
            return;
        }

        mDisposable.add(LOLServiceModel.INSTANCE.matchTeamLike(teamId)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Result>() {
                                                        @Override
                                                        public void accept(Result result) throws Exception {
                                                            if(mCallBack != null) {
                                                                // Any successful response triggers praiseTeamResult;
                                                                // the Result itself is neither inspected nor passed
                                                                // on.
                                                                mCallBack.praiseTeamResult();
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        // Like failures are not reported to the callback.
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {

                                                        }
                                                    }));
    }

    @Override
    public void destroy() {
        // After dispose, any request started by a later call is disposed as soon as it is added,
        // so no further callbacks arrive.
        if(mDisposable != null) {
            mDisposable.dispose();
        }
        mCallBack  = null;
    }
}
