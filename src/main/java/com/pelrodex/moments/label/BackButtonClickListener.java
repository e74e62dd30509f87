/*
 * Butter Knife click listener for the back button of LabelListActivity. Its debouncing base
 * ignores repeated clicks in quick succession, and each accepted click calls the activity's back
 * method.
 */
package com.pelrodex.moments.label;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackButtonClickListener extends DebouncingOnClickListener {

    final LabelListActivity_ViewBinding binding;
    final LabelListActivity activity;

    BackButtonClickListener(LabelListActivity_ViewBinding binding, LabelListActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
