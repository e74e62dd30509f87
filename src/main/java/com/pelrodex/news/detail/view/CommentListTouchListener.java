/*
 * Intercepts touches on the comment RecyclerView while inputEditRoot has any child. Such a touch
 * resets the input hint and is claimed by this listener, so the row underneath never receives it.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class CommentListTouchListener implements RecyclerView.OnItemTouchListener {
    CommentListActivity activity;

    CommentListTouchListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (activity.inputEditRoot.getChildCount() > 0) {
            activity.resetInputHint();
            // Once this returns true, the rest of the gesture goes to the empty onTouchEvent
            // below.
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
