/*
 * Click listener that routes clicks on a view of the gaming-information detail screen to that
 * activity's shared onClick method.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailClickListenerSix extends DebouncingOnClickListener {

    final GamingInformationDetailActivity_ViewBinding binding;
    final GamingInformationDetailActivity activity;

    DetailClickListenerSix(GamingInformationDetailActivity_ViewBinding binding, GamingInformationDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Runs only for clicks that the debouncing base class lets through, and passes the clicked
        // view on unchanged.
        this.activity.onClick(v);
    }
}
