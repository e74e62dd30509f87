/*
 * Loads a match's schedule history one page at a time and reports each outcome to the callback
 * inherited from MatchHistoryControl. getHistory starts over with an empty cursor and remembers
 * the match id, and getMoreHistory then asks for the page after the cursor using that id. Both
 * requests run on the io scheduler, deliver on the Android main thread, and are held in the
 * inherited CompositeDisposable so that destroy can cancel them. The cursor mLastId is the begin
 * time of the last item on the latest page, so getHistory has to run before getMoreHistory.
 */
package com.evvenix.lol.match.control;

import com.evvenix.lol.match.model.MatchAreaHistoryModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 赛区赛程
 */

public class AreaHistoryControl extends MatchHistoryControl {

    /**
     * Match id from the last getHistory call, reused by getMoreHistory; it is null before the
     * first call and after destroy.
     */
    private String mMatchId;
    @Override
    public void getHistory(final String matchId, String seasonId, String tournamentId) {
        // Clearing the cursor first makes this request fetch the first page, even when an earlier
        // match left a cursor behind.
        mLastId = null;
        mDisposable.add(LOLServiceModel.INSTANCE.getMatchAreaHistory(matchId,mLastId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Result<List<MatchAreaHistoryModel>>>() {
                                                    @Override
                                                    public void accept(Result<List<MatchAreaHistoryModel>> listResult) throws Exception {
                                                        // With no callback set the response is dropped.
                                                        if(mCallBack != null) {
                                                            if(listResult == null) {
                                                                mCallBack.showEmpty();
                                                            }else {
                                                                List<MatchAreaHistoryModel> datas = listResult.getData();
                                                                // On the first page a null result and an empty list
                                                                // both show the empty state, not a "no more" state.
                                                                if(datas == null || datas.size() == 0) {
                                                                    mCallBack.showEmpty();
                                                                }else {
                                                                    // The next cursor comes from the last item: for a
                                                                    // page of three items it is
                                                                    // datas.get(2).getBegin_time(); if that item is
                                                                    // null, mLastId keeps its earlier value.
                                                                    MatchAreaHistoryModel lastModel = datas.get(datas.size() - 1);
                                                                    if(lastModel != null) {
                                                                        mLastId = lastModel.getBegin_time();
                                                                    }
                                                                    // false marks this as a fresh first page, not one to
                                                                    // append.
                                                                    mCallBack.showResult(datas,false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        if(mCallBack != null) {
                                                            // Only a generic failure is reported; the throwable
                                                            // is not passed on.
                                                            mCallBack.showFailed(0,null);
                                                        }
                                                    }
                                                }));
        // Set only here, so a getMoreHistory call before any getHistory call requests with a null
        // match id.
        mMatchId = matchId;
    }

    @Override
    public void getMoreHistory() {
        // Sends the saved match id with the current cursor, so the page follows the last item
        // already delivered.
        mDisposable.add(LOLServiceModel.INSTANCE.getMatchAreaHistory(mMatchId,mLastId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Result<List<MatchAreaHistoryModel>>>() {
                                                    @Override
                                                    public void accept(Result<List<MatchAreaHistoryModel>> listResult) throws Exception {
                                                        if(mCallBack == null) {
                                                            return;
                                                        }else {
                                                            if (listResult == null) {
                                                                // On a later page an empty result means the list has
                                                                // ended, so showNoMoreResult is used instead of
                                                                // showEmpty.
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
                                                                    // true tells the callback to append these items
                                                                    // after those already delivered.
                                                                    mCallBack.showResult(datas,true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        if(mCallBack != null) {
                                                            // A later-page failure goes through showMoreFailed,
                                                            // which is separate from the first-page showFailed.
                                                            mCallBack.showMoreFailed();
                                                        }
                                                    }
                                                }));
    }

    @Override
    public void destroy() {
        // The parent disposes pending requests and clears the cursor and callback. A disposed
        // CompositeDisposable disposes anything added to it later at once, so later requests from
        // this object never deliver.
        super.destroy();
        mMatchId = null;
    }
}
