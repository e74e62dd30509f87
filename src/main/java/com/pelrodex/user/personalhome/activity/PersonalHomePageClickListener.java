/*
 * Debounced click handler for the personal home page. Each click that passes the debounce window
 * goes unchanged to the activity's onClick, with the tapped view as the argument.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalHomePageClickListener extends DebouncingOnClickListener {

    final PersonalHomePageActivity_ViewBinding binding;
    final PersonalHomePageActivity activity;

    PersonalHomePageClickListener(PersonalHomePageActivity_ViewBinding binding, PersonalHomePageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
