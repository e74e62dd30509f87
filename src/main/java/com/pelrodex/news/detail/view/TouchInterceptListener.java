/*
 * While the activity's input container holds any child views, touches on the list are intercepted
 * and refreshInputHint is called. Once a gesture is intercepted, RecyclerView sends its remaining
 * events to the empty onTouchEvent, so the list neither scrolls nor passes that gesture to its
 * items.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
    final NewsDetailActivity activity;

    TouchInterceptListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        // With an empty container, touches pass through to the list normally.
        if (this.activity.inputContainer.getChildCount() <= 0) {
            return false;
        }
        this.activity.refreshInputHint();
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
