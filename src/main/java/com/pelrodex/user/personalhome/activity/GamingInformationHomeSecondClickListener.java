/*
 * Second debounced click handler for the same activity. Like the first, it passes each accepted
 * click straight to onClick, so the activity tells views apart by the View argument.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GamingInformationHomeSecondClickListener extends DebouncingOnClickListener {

    final GamingInformationHomeActivity_ViewBinding binding;
    final GamingInformationHomeActivity activity;

    GamingInformationHomeSecondClickListener(GamingInformationHomeActivity_ViewBinding binding, GamingInformationHomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
