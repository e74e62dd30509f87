/*
 * Presenter base that collects RxJava subscriptions in one CompositeDisposable; subclasses add
 * theirs, and destroy() cancels them all.
 */
package com.pelrodex.zzq.helper;

import com.pelrodex.base.mvp.AbstractPresenter;

import io.reactivex.disposables.CompositeDisposable;

public class DisposablePresenter extends AbstractPresenter {
    protected CompositeDisposable disposables = new CompositeDisposable();

    // 销毁时释放所有订阅
    @Override
    public void destroy() {
        disposables.dispose();
    }
}
