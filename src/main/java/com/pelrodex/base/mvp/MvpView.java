/*
 * View contract: lifecycleScope supplies an AutoDispose converter that binds streams to the view's
 * lifecycle, and onError receives failures.
 */
package com.pelrodex.base.mvp;

import com.uber.autodispose.AutoDisposeConverter;

public interface MvpView {

	<T> AutoDisposeConverter<T> lifecycleScope();

	void onError(Throwable ex);
}
