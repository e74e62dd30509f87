/*
 * Another debounced click handler for the personal home page, with the same effect as the first:
 * accepted clicks go to the activity's onClick with the tapped view.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalHomePageSecondClickListener extends DebouncingOnClickListener {

    final PersonalHomePageActivity_ViewBinding binding;
    final PersonalHomePageActivity activity;

    PersonalHomePageSecondClickListener(PersonalHomePageActivity_ViewBinding binding, PersonalHomePageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
