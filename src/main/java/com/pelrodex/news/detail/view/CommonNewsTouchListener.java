/*
 * Blocks taps on the news detail RecyclerView while inputEditRoot holds any child view. Such a
 * touch resets the comment input and is consumed, so rows underneath get nothing.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class CommonNewsTouchListener implements RecyclerView.OnItemTouchListener {
    CommonNewsDetailActivity activity;

    CommonNewsTouchListener(CommonNewsDetailActivity commonNewsDetailActivity) {
        this.activity = commonNewsDetailActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (activity.inputEditRoot.getChildCount() > 0) {
            activity.resetCommentInput();
            // After interception, the remaining events of the gesture go to the empty
            // onTouchEvent.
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
