/*
 * Vertical linear layout manager for the option list that refuses vertical scrolling, so the user
 * cannot scroll the testing dialog's options.
 */
package com.pelrodex.user.evaluation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class TestingLayoutManager extends LinearLayoutManager {
    final TestingDialogFragment fragment;

    TestingLayoutManager(TestingDialogFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
