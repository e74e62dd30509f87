/*
 * Touch listener on the data list that decides when its scrolling is mirrored onto the team list.
 * A touch down attaches dataScrollListener, and a touch up with no change in scrollY detaches it
 * again. It never consumes events, since onInterceptTouchEvent always returns false.
 */
package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class PlayerDataTouchListener implements RecyclerView.OnItemTouchListener {
    private int lastScrollY;
    final RecyclerView recyclerView;
    final MatchTabPlayerFragment fragment;

    PlayerDataTouchListener(MatchTabPlayerFragment matchTabPlayerFragment, RecyclerView recyclerView) {
        this.fragment = matchTabPlayerFragment;
        this.recyclerView = recyclerView;
        this.lastScrollY = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // When the list is idle, the intercept call forwards the event to onTouchEvent. That way
        // down and up are seen even though the listener never intercepts.
        if (recyclerView.getScrollState() == 0) {
            onTouchEvent(recyclerView, motionEvent);
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    // While this list is touched, its scrolling is mirrored onto the other list.
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // On ACTION_DOWN, a still-moving list goes through simulateTap first. Then the start
        // position is recorded and mirroring begins.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.recyclerView.getScrollState() != 0) {
                this.fragment.simulateTap(this.recyclerView);
            }
            this.lastScrollY = recyclerView.getScrollY();
            // Removing before adding keeps a single copy of the listener. Repeated touch downs
            // therefore never make a delta scroll the team list twice.
            recyclerView.removeOnScrollListener(this.fragment.dataScrollListener);
            recyclerView.addOnScrollListener(this.fragment.dataScrollListener);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == this.lastScrollY) {
            recyclerView.removeOnScrollListener(this.fragment.dataScrollListener);
        }
    }
}
