package com.pelrodex.lol.match.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Mirrors scrolling of this list onto the other list while it is being touched. It never consumes
 * events.
 */
class PlayerListTouchListener implements RecyclerView.OnItemTouchListener {
    private int lastScrollY;
    final RecyclerView recyclerView;
    final MatchTabPlayerFragment fragment;

    PlayerListTouchListener(MatchTabPlayerFragment matchTabPlayerFragment, RecyclerView recyclerView) {
        this.fragment = matchTabPlayerFragment;
        this.recyclerView = recyclerView;
        this.lastScrollY = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Scroll state 0 is SCROLL_STATE_IDLE. Events are handled here only when the list is at
        // rest. Returning false below lets the children still get the touch.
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
        // On ACTION_DOWN, if this list is still moving, simulateTap runs first. Then the
        // start scrollY is recorded and the mirroring listener is attached.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.recyclerView.getScrollState() != 0) {
                this.fragment.simulateTap(this.recyclerView);
            }
            this.lastScrollY = recyclerView.getScrollY();
            recyclerView.removeOnScrollListener(this.fragment.teamScrollListener);
            recyclerView.addOnScrollListener(this.fragment.teamScrollListener);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == this.lastScrollY) {
            recyclerView.removeOnScrollListener(this.fragment.teamScrollListener);
        }
    }
}
