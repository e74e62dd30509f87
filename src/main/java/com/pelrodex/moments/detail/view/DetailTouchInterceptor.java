/*
 * Intercepts touches on the detail list while the input edit root holds any child view. The first
 * such touch resets the input panel and is consumed, so it does not reach list items. With no
 * children, the list handles touches as usual.
 */
package com.pelrodex.moments.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class DetailTouchInterceptor implements RecyclerView.OnItemTouchListener {

    final TopicDetaiActivity activity;

    DetailTouchInterceptor(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (activity.inputEditRoot.getChildCount() > 0) {
            activity.resetInputPanel();
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
