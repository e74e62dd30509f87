/*
 * Forwards clicks that ButterKnife's debouncing base lets through to the multiple-choice bottom
 * fragment's onClick, so rapid repeat taps do not fire the handler twice.
 */
package com.pelrodex.user.personalhome.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DebouncedFragmentClickListener extends DebouncingOnClickListener {
	final GamingInformationMultipleChoiceBottomFragment_ViewBinding binding;
	final GamingInformationMultipleChoiceBottomFragment fragment;

	DebouncedFragmentClickListener(GamingInformationMultipleChoiceBottomFragment_ViewBinding binding,
			GamingInformationMultipleChoiceBottomFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		// The clicked view is passed on so onClick can tell which view fired.
		fragment.onClick(view);
	}
}
