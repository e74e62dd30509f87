/*
 * Activity base that builds a presenter by reflection from getPresenterClass, using its accessible
 * no-argument constructor, unless autoCreatePresenter is cleared before onCreate. onDestroy calls
 * destroy on the presenter. A null class skips creation, and a class that cannot be instantiated
 * ends in a RuntimeException.
 */
package com.pelrodex.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelrodex.base.swipeback.BaseSwipeBackActivity;

public abstract class MVPActivity<T extends Presenter> extends BaseSwipeBackActivity {

	public T presenter;
	protected boolean autoCreatePresenter = true;

	protected abstract Class<T> getPresenterClass();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (autoCreatePresenter) {
			initPresenter();
		}
	}

	private void initPresenter() {
		if (getPresenterClass() == null) return;
		// A presenter that is already set is kept, so one assigned earlier is not replaced.
		if (presenter == null) {
			try {
				presenter = getPresenterClass().newInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException("init presenter error");
			} catch (IllegalAccessException e) {
				throw new RuntimeException("init presenter error");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
	}
}
