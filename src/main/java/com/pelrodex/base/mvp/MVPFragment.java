/*
 * Fragment base that builds its presenter by reflection in onCreate from getPresenterClass and
 * stores the same object in both presenter and mPresenter. onDestroy calls destroy and nulls both
 * fields. A null class means no presenter, and a failed instantiation throws RuntimeException.
 */
package com.pelrodex.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class MVPFragment<T extends Presenter> extends Fragment {
	public T presenter;
	/** 同一个 presenter，子类也以 mPresenter 使用 */
	public T mPresenter;

	protected abstract Class<T> getPresenterClass();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
	}

	private void initPresenter() {
		if (getPresenterClass() == null) return;
		if (presenter == null) {
			try {
				presenter = getPresenterClass().newInstance();
				mPresenter = presenter;
			} catch (java.lang.InstantiationException e) {
				throw new RuntimeException("init presenter error");
			} catch (IllegalAccessException e) {
				throw new RuntimeException("init presenter error");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
			// Both fields are cleared together so that neither keeps the destroyed presenter
			// reachable.
			mPresenter = null;
		}
	}
}
