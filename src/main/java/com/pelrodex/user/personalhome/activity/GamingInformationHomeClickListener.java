/*
 * Click handler that forwards each view click to the activity's onClick. DebouncingOnClickListener
 * drops clicks that arrive too soon after one it has just handled, so a fast double tap reaches
 * onClick once.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GamingInformationHomeClickListener extends DebouncingOnClickListener {

    final GamingInformationHomeActivity_ViewBinding binding;
    final GamingInformationHomeActivity activity;

    GamingInformationHomeClickListener(GamingInformationHomeActivity_ViewBinding binding, GamingInformationHomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
