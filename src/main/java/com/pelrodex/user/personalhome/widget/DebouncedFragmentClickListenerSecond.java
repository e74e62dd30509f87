/*
 * Routes debounced clicks to the multiple-choice bottom fragment's onClick; the ButterKnife base
 * filters rapid repeat taps before doClick runs.
 */
package com.pelrodex.user.personalhome.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DebouncedFragmentClickListenerSecond extends DebouncingOnClickListener {
	final GamingInformationMultipleChoiceBottomFragment_ViewBinding binding;
	final GamingInformationMultipleChoiceBottomFragment fragment;

	DebouncedFragmentClickListenerSecond(GamingInformationMultipleChoiceBottomFragment_ViewBinding binding,
			GamingInformationMultipleChoiceBottomFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		// Passing the view lets the fragment's shared onClick branch on which view was clicked.
		fragment.onClick(view);
	}
}
