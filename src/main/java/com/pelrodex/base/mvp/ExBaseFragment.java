/*
 * Presenter-free fragment base. It inflates the layout id returned by initPresenter, binds it with
 * ButterKnife and hands the view to initView. onDestroyView unbinds after the superclass call.
 */
package com.pelrodex.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrodex.base.BaseFragment;

public abstract class ExBaseFragment extends BaseFragment {

	private Unbinder unbinder;

	protected abstract void initView(View view);

	protected abstract int initPresenter();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(initPresenter(), container, false);
		unbinder = ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is assigned in onCreateView, so this relies on that method having run for the
		// current view.
		unbinder.unbind();
	}
}
