/*
 * Lays out items in a line like LinearLayoutManager, except that smooth scrolls bring the target
 * item's centre to the centre of the list. Horizontal scroll distances are also multiplied by a
 * scale factor before the base layout applies them.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CenterLayoutManager extends LinearLayoutManager {

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance between the box centre and the view centre, whatever the snap
            // preference. For a box from 0 to 1000 and a view from 100 to 300, 500 - 200 gives
            // 300, which moves the view's centre onto 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    private double scrollFactor = 1.0;


    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Asks the base layout to scroll dx times scrollFactor. If it used all of that, the full
        // dx is reported as consumed. With a factor of 0.5 and dx 10, a 5 pixel scroll still
        // returns 10, so RecyclerView sees no leftover distance.
        int scrolled = super.scrollHorizontallyBy((int) (scrollFactor * dx), recycler, state);
        if (scrolled == (int) (scrollFactor * dx))
            return dx;
        else
            return scrolled;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
