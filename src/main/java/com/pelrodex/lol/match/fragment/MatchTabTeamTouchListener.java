/*
 * Attaches the fragment's teamDataScrollListener when a touch starts and detaches it when the
 * finger lifts without the scroll position changing.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class MatchTabTeamTouchListener
    implements android.support.v7.widget.RecyclerView.OnItemTouchListener {

    final MatchTabTeamFragment fragment;
    final RecyclerView recyclerView;
    private int lastScrollY;

    MatchTabTeamTouchListener(MatchTabTeamFragment matchtabteamfragment, RecyclerView recyclerview) {
        fragment = matchtabteamfragment;
        recyclerView = recyclerview;
        lastScrollY = 0;
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerview, MotionEvent motionevent) {
        // Events are forwarded only while the list is idle (scroll state 0). Returning false never
        // claims the gesture, so RecyclerView never calls onTouchEvent itself and child views
        // still get the touch.
        if(recyclerview.getScrollState() == 0)
            onTouchEvent(recyclerview, motionevent);
        return false;
    }

    public void onRequestDisallowInterceptTouchEvent(boolean flag) {
    }

    public void onTouchEvent(RecyclerView recyclerview, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            if(recyclerView.getScrollState() != 0)
                fragment.resetTouch(recyclerView);
            lastScrollY = recyclerview.getScrollY();
            // Removing before adding keeps the listener registered only once across repeated down
            // events.
            recyclerview.removeOnScrollListener(fragment.teamDataScrollListener);
            recyclerview.addOnScrollListener(fragment.teamDataScrollListener);
        } else
        if(motionevent.getAction() == MotionEvent.ACTION_UP && recyclerview.getScrollY() == lastScrollY)
            recyclerview.removeOnScrollListener(fragment.teamDataScrollListener);
    }
}
