package com.pelrodex.moments.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced by its base class. It shares toUserCenter with ProfileClickListener, so both views go
 * to one place.
 */
class UserCenterClickListener extends DebouncingOnClickListener {
    final TopicDetaiActivity activity;
    final TopicDetaiActivity_ViewBinding binding;

    UserCenterClickListener(TopicDetaiActivity_ViewBinding topicDetaiActivity_ViewBinding, TopicDetaiActivity topicDetaiActivity) {
        this.binding = topicDetaiActivity_ViewBinding;
        this.activity = topicDetaiActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.toUserCenter();
    }
}
