/*
 * Loads a team's match history one page at a time, filtered by season and tournament, and reports
 * to the callback inherited from MatchHistoryControl. getHistory starts a new query: it resets the
 * cursor, advances a request counter and saves the team, season and tournament for getMoreHistory.
 * Each response checks that the counter still equals the value captured when its request began, so
 * results from a superseded query never reach the callback or move the cursor. Requests run on the
 * io scheduler, deliver on the main thread and are held in the inherited CompositeDisposable.
 */
package com.evvenix.lol.match.control;

import com.evvenix.lol.match.model.MatchAreaHistoryModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TeamHistoryControl extends MatchHistoryControl {

    private String mTeamId;
    private String mSeasonId;
    private String mTournamentId;
    /**
     * Counter for first-page queries; only getHistory advances it. Only equality is compared, so
     * wrapping past the int range still tells consecutive queries apart.
     */
    private int mRequestSeq;

    @Override
    public void getHistory(String teamId, String seasonId, String tournamentId) {

        // The empty cursor makes this a first-page request.
        mLastId = null;
        // Example: with mRequestSeq at 1, a new filter sets seq to 2; when the reply to query 1
        // arrives, 1 != 2 and it is ignored.
        final int seq = ++mRequestSeq;

        mDisposable.add(LOLServiceModel.INSTANCE.getMatchTeamHistory(teamId,mLastId,seasonId,tournamentId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Result<List<MatchAreaHistoryModel>>>() {
                                                    @Override
                                                    public void accept(Result<List<MatchAreaHistoryModel>> listResult) throws Exception {
                                                        // A missing callback and a stale sequence both drop
                                                        // the response.
                                                        if(mCallBack != null && seq == mRequestSeq) {
                                                            if(listResult == null) {
                                                                mCallBack.showEmpty();
                                                            }else {
                                                                List<MatchAreaHistoryModel> datas = listResult.getData();
                                                                if(datas == null || datas.size() == 0) {
                                                                    mCallBack.showEmpty();
                                                                }else {
                                                                    // The cursor is the last item's begin time; a null
                                                                    // last item leaves mLastId unchanged.
                                                                    MatchAreaHistoryModel lastModel = datas.get(datas.size() - 1);
                                                                    if(lastModel != null) {
                                                                        mLastId = lastModel.getBegin_time();
                                                                    }
                                                                    // false marks a fresh first page rather than an
                                                                    // appended one.
                                                                    mCallBack.showResult(datas,false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // Failures of older queries are ignored too, so only
                                                        // the current query's failure is reported.
                                                        if(mCallBack != null && seq == mRequestSeq) {
                                                            mCallBack.showFailed(0,null);
                                                        }
                                                    }
                                                }));
        // getMoreHistory repeats the query with these saved values.
        mTeamId = teamId;
        mSeasonId = seasonId;
        mTournamentId = tournamentId;

        // When this runs on the main thread, responses are posted back to it later, so showLoading
        // reaches the callback before any result of this query.
        if(mCallBack != null) {
            mCallBack.showLoading();
        }
    }

    @Override
    public void getMoreHistory() {
        // Captured without incrementing, so a later-page reply is kept only if no newer getHistory
        // has started; changing the filter discards a pending later page.
        final int seq = mRequestSeq;
        // Uses the saved filters and the current cursor, so the page continues the list already
        // delivered.
        mDisposable.add(LOLServiceModel.INSTANCE.getMatchTeamHistory(mTeamId,mLastId,mSeasonId,mTournamentId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Result<List<MatchAreaHistoryModel>>>() {
                                                    @Override
                                                    public void accept(Result<List<MatchAreaHistoryModel>> listResult) throws Exception {
                                                        // Returning here keeps a stale reply from
                                                        // overwriting mLastId, which by now belongs to the
                                                        // newer query.
                                                        if(mCallBack == null || seq != mRequestSeq) {
                                                            return;
                                                        }else {
                                                            if (listResult == null) {
                                                                // A null result or an empty later page means the
                                                                // list has ended.
                                                                mCallBack.showNoMoreResult();
                                                            }else {
                                                                List<MatchAreaHistoryModel> datas = listResult.getData();
                                                                if(datas == null || datas.size() == 0) {
                                                                    mCallBack.showNoMoreResult();
                                                                }else {
                                                                    MatchAreaHistoryModel lastModel = datas.get(datas.size() - 1);
                                                                    if(lastModel != null) {
                                                                        mLastId = lastModel.getBegin_time();
                                                                    }
                                                                    // true asks the callback to append these items.
                                                                    mCallBack.showResult(datas,true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        if(mCallBack != null && seq == mRequestSeq) {
                                                            // Reported only when the reply belongs to the
                                                            // current query.
                                                            mCallBack.showMoreFailed();
                                                        }
                                                    }
                                                }));
    }

    @Override
    public void destroy() {
        // The parent disposes pending requests and clears the cursor and callback; the saved
        // season and tournament ids are left as they were.
        super.destroy();
        mTeamId = null;
    }
}
