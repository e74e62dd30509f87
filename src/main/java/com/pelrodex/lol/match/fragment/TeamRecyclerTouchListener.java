/*
 * Watches touches on a team list so the fragment's teamNameScrollListener is attached only while a
 * gesture may scroll. It is added on finger down and removed on finger up if the scroll offset did
 * not change, and no event is ever consumed.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class TeamRecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private int lastScrollY;
    final MatchTabTeamFragment teamFragment;
    final RecyclerView recyclerView;

    TeamRecyclerTouchListener(MatchTabTeamFragment teamFragment, RecyclerView recyclerView) {
        this.teamFragment = teamFragment;
        this.recyclerView = recyclerView;
        lastScrollY = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Intercepted events are passed to onTouchEvent only while the list is idle. Returning
        // false leaves normal touch handling to the list.
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            onTouchEvent(rv, e);
        }
        return false;
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // This checks the constructor's recyclerView, not rv; a list that is still moving goes
            // to resetTouch first.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                teamFragment.resetTouch(recyclerView);
            }
            lastScrollY = rv.getScrollY();
            // Removing before adding keeps a single copy registered across repeated downs.
            rv.removeOnScrollListener(teamFragment.teamNameScrollListener);
            rv.addOnScrollListener(teamFragment.teamNameScrollListener);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            int currentScrollY = rv.getScrollY();
            if (currentScrollY == lastScrollY) {
                rv.removeOnScrollListener(teamFragment.teamNameScrollListener);
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
