/*
 * Holds its view through a WeakReference so the presenter does not keep an activity or fragment
 * alive. RxJava subscriptions are collected in one CompositeDisposable, which detachView disposes.
 */
package com.pelrodex.base.mvp;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends MvpView> {
	private WeakReference<V> viewRef;
	protected CompositeDisposable disposables = new CompositeDisposable();

	public void dispose() {
		disposables.dispose();
	}

	public void attachView(V view) {
		viewRef = new WeakReference<>(view);
	}

	public void detachView() {
		if (viewRef != null) {
			viewRef.clear();
			viewRef = null;
		}
		dispose();
	}

	public V getView() {
		// Returns null after detachView or once the view has been garbage collected, so callers
		// must check the result.
		return viewRef == null ? null : viewRef.get();
	}

}
