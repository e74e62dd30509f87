/*
 * Fragment base that, in onCreateView, creates and attaches its presenter, inflates the layout
 * whose id initPresenter returns, binds views with ButterKnife and calls initView. onDestroyView
 * detaches the presenter, which also disposes its subscriptions, and unbinds the views.
 * lifecycleScope ties streams to the fragment's ON_DESTROY.
 */
package com.pelrodex.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.arch.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrodex.base.BaseFragment;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements MvpView {

	protected T presenter;
	private Unbinder unbinder;

	protected abstract void initView(View view);

	/**
	 * Returns the layout resource id that onCreateView inflates.
	 */
	protected abstract int initPresenter();

	protected abstract T createPresenter();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		presenter = createPresenter();
		if (presenter != null) {
			presenter.attachView(this);
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(initPresenter(), container, false);
		unbinder = ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@Override
	public void onError(Throwable ex) {

	}

	@Override
	public <V> AutoDisposeConverter<V> lifecycleScope() {
		// Streams converted with this are disposed when the fragment reaches ON_DESTROY.
		return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
	}

	@Override
	public void onDestroyView() {
		if (presenter != null) {
			// The field is not nulled here, but the next onCreateView replaces it with a fresh
			// presenter from createPresenter.
			presenter.detachView();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}
}
