package com.pelrodex.news.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * While the comment input is shown, a touch on the reply list closes it and restores the hint
 * instead of reaching the list.
 */
class CommentTouchInterceptor implements RecyclerView.OnItemTouchListener {
    final CommentDetailActivity activity;

    CommentTouchInterceptor(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (activity.inputEditRoot.getChildCount() > 0) {
            activity.restoreInputHint();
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
