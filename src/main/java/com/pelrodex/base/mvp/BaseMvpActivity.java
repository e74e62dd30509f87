/*
 * Activity base that builds a presenter through createPresenter and attaches itself as the view.
 * It then inflates getLayoutId's layout, binds views and calls initView. The presenter is created
 * and attached before super.onCreate runs. onDestroy reverses this: it detaches and drops the
 * presenter, unbinds views and clears disposables. setContentView can make the status bar
 * immersive and fit the layout's root view to it before binding. lifecycleScope ties RxJava
 * streams to ON_DESTROY.
 */
package com.pelrodex.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.StatusBarHelper2;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements MvpView {
	protected Context context;
	protected T mvpPresenter;
	private CompositeDisposable disposables;
	private Unbinder unbinder;

	protected abstract T createPresenter();

	protected abstract int getLayoutId();

	protected abstract void initView();

	/**
	 * 是否使用沉浸式
	 *
	 * @return boolean
	 */
	protected boolean isImmersiveStatusBar() {
		return false;
	}

	/**
	 * 底部导航栏遮盖时，是否上移整个布局
	 *
	 * @return boolean
	 */
	protected boolean shouldFitSystemWindows() {
		return true;
	}

	@Override
	protected Class getPresenterClass() {
		// Returns the runtime class of the object made by createPresenter, so it throws
		// NullPointerException while mvpPresenter is null, for example after onDestroy.
		return mvpPresenter.getClass();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Cleared before super.onCreate so that an ancestor onCreate checking this flag, as
		// MVPActivity's does, does not also build a presenter by reflection.
		autoCreatePresenter = false;
		mvpPresenter = createPresenter();
		context = this;
		if (mvpPresenter != null) {
			mvpPresenter.attachView(this);
		}
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
	}

	@Override
	protected void onDestroy() {
		if (mvpPresenter != null) {
			mvpPresenter.detachView();
			mvpPresenter = null;
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		clearDisposables();
		super.onDestroy();
	}

	@Override
	public void onError(Throwable throwable) {

	}

	public void clearDisposables() {
		if (disposables != null && disposables.isDisposed()) {
			disposables.clear();
		}
	}

	@Override
	public <T> AutoDisposeConverter<T> lifecycleScope() {
		return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
	}

	public T getPresenter() {
		return mvpPresenter;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (isImmersiveStatusBar()) {
			StatusBarHelper2.setImmersiveStatusBar(this);
			// The first child of android.R.id.content is the root of the layout just set. Setting
			// fitsSystemWindows and requesting insets makes it pad or not pad for the system bars,
			// following shouldFitSystemWindows.
			ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);
			View rootView = contentView.getChildAt(0);
			if (rootView != null) {
				rootView.setFitsSystemWindows(shouldFitSystemWindows());
				ViewCompat.requestApplyInsets(rootView);
			}
		}
		// Binding happens after super.setContentView so that the views ButterKnife looks up
		// already exist in the window.
		unbinder = ButterKnife.bind(this);
	}

}
