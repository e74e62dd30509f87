/*
 * A long press outside edit mode switches the adapter into edit mode, rebinds the header and
 * followed rows, and starts dragging the pressed game; in edit mode the press is only consumed,
 * leaving drags to the touch listener.
 */
package com.pelrodex.news.games.adapter;

import android.view.View;

class ObservationLongClickListener implements View.OnLongClickListener {
    final EditGamesAdapter.ObservationGamesHolder holder;
    ObservationLongClickListener(EditGamesAdapter.ObservationGamesHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View v) {
        if (holder.adapter.editMode) {
            return true;
        }
        holder.adapter.editMode = true;
        holder.adapter.notifyItemRangeChanged(0, holder.adapter.followedList.size() + holder.adapter.itemOffset);
        holder.adapter.itemTouchHelper.startDrag(holder);
        return true;
    }
}
