/*
 * Shared state for the history presenters: the attached view, the RxJava subscriptions, and the
 * beginTime cursor. Consumer classes in this package write the cursor after each page. Subclasses
 * supply the first-page and next-page loads.
 */
package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.MatchHistoryView;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseHistoryPresenter implements BasePresenter {
    protected MatchHistoryView view;

    protected CompositeDisposable disposables = new CompositeDisposable();

    protected String beginTime;

    public BaseHistoryPresenter() {
    }

    public void detach() {
        // dispose cancels pending requests, and a disposed CompositeDisposable also disposes
        // anything added to it later, so this presenter cannot load again after detach.
        disposables.dispose();
        beginTime = null;
        view = null;
    }

    public void attachView(MatchHistoryView matchHistoryView) {
        this.view = matchHistoryView;
    }

    public abstract void loadHistory(String id, String seasonId, String matchType);

    public abstract void loadMore();
}
