/*
 * Forwards a click to the topic detail activity's toInput action. The ButterKnife debouncing base
 * class filters rapid repeat taps before doClick runs.
 */
package com.pelrodex.moments.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToInputClickListener extends DebouncingOnClickListener {
    final TopicDetaiActivity activity;
    final TopicDetaiActivity_ViewBinding binding;

    ToInputClickListener(TopicDetaiActivity_ViewBinding topicDetaiActivity_ViewBinding, TopicDetaiActivity topicDetaiActivity) {
        this.binding = topicDetaiActivity_ViewBinding;
        this.activity = topicDetaiActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        // The view argument is unused, so any view this listener is attached to triggers the same
        // action.
        this.activity.toInput();
    }
}
