/*
 * Gives presenters one CompositeDisposable, created with the instance, for their Rx subscriptions.
 * destroy disposes every subscription added to it.
 */
package com.pelrodex.news.presenter;

import com.pelrodex.base.mvp.AbstractPresenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base class for disposable presenter.
 */
public class BaseDisposablePresenter extends AbstractPresenter {

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
