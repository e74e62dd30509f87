/*
 * Presenter base that gathers every RxJava subscription a subclass adds to disposables and
 * disposes all of them together when destroy is called.
 */
package com.pelrodex.moments.base;

import com.pelrodex.base.mvp.AbstractPresenter;

import io.reactivex.disposables.CompositeDisposable;

public class DisposablePresenter extends AbstractPresenter {
    protected CompositeDisposable disposables;

    public DisposablePresenter() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void destroy() {
        // A disposed CompositeDisposable disposes anything added later at once, so the presenter
        // cannot start new work after destroy.
        disposables.dispose();
    }
}
