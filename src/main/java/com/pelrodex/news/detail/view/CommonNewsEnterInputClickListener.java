/*
 * Pairs a generated view binding with its activity, so a click on the input entry calls enterInput
 * once per debounce window.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding on the common detail page that forwards to enterInput.
 */
class CommonNewsEnterInputClickListener extends DebouncingOnClickListener {
    final CommonNewsDetailActivity_ViewBinding binding;
    final CommonNewsDetailActivity activity;

    CommonNewsEnterInputClickListener(CommonNewsDetailActivity_ViewBinding commonNewsDetailActivity_ViewBinding, CommonNewsDetailActivity commonNewsDetailActivity) {
        this.binding = commonNewsDetailActivity_ViewBinding;
        this.activity = commonNewsDetailActivity;
    }

    /**
     * Butter Knife's debounce wrapper calls this only for a click that gets past it; further
     * clicks in the same main-thread cycle are dropped.
     */
    @Override
    public void doClick(View view) {
        this.activity.enterInput();
    }
}
