/*
 * In edit mode, starts a drag of a followed game when the finger moves after being down longer
 * than longPressDelay, keeping the press time in the adapter's lastTouchTime. It returns false on
 * every path, so click and long-click handling still run.
 */
package com.pelrodex.news.games.adapter;

import android.view.MotionEvent;
import android.view.View;

class ObservationTouchListener implements View.OnTouchListener {
    final EditGamesAdapter.ObservationGamesHolder holder;
    ObservationTouchListener(EditGamesAdapter.ObservationGamesHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!holder.adapter.editMode) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.adapter.lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. with the 100 ms delay, a move 150 ms after the press starts the drag, one
                // at 60 ms does not; every later move past the delay calls startDrag again.
                long duration = System.currentTimeMillis() - holder.adapter.lastTouchTime;
                if (duration > holder.adapter.longPressDelay) {
                    //按住超过延时后开始拖动
                    holder.adapter.itemTouchHelper.startDrag(holder);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.adapter.lastTouchTime = 0;
                break;
            default:
                break;
        }
        return false;
    }
}
