/*
 * Shared base for paged history controls, holding the callback, the pending requests and the
 * paging cursor that subclasses update as pages arrive.
 */
package com.evvenix.lol.match.control;

import com.evvenix.lol.match.listener.IMatchHistoryCallback;

import io.reactivex.disposables.CompositeDisposable;

public abstract class MatchHistoryControl implements IParsenterControl{

    protected IMatchHistoryCallback mCallBack;
    protected CompositeDisposable mDisposable;
    protected String mLastId;

    public MatchHistoryControl(){
        mDisposable = new CompositeDisposable();
    }

    public void setCallBack(IMatchHistoryCallback callBack) {
        mCallBack = callBack;
    }

    public abstract void getHistory(String id, String seasonId, String tournamentId);

    public abstract void getMoreHistory();

    @Override
    public void destroy() {
        // Cancels all pending requests; anything added to this container afterwards is disposed
        // immediately.
        mDisposable.dispose();
        mLastId = null;
        mCallBack = null;
    }
}
