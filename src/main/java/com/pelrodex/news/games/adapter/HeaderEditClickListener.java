/*
 * Toggles the adapter's edit mode when the followed section's edit button is tapped, rebinding the
 * top header, the followed games and, if present, the second header. Leaving edit mode also asks
 * the callback to commit the selection.
 */
package com.pelrodex.news.games.adapter;

import android.view.View;

class HeaderEditClickListener implements View.OnClickListener {
    final EditGamesAdapter.GamesHeaderHolder holder;
    HeaderEditClickListener(EditGamesAdapter.GamesHeaderHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.editMode = !holder.adapter.editMode;
        int countFollowed = holder.adapter.followedList != null ? holder.adapter.followedList.size() : 0;
        holder.adapter.notifyItemRangeChanged(0, countFollowed + holder.adapter.itemOffset);
        if (holder.adapter.editMode) {
            return;
        }
        if (holder.adapter.callback == null) {
            return;
        }
        holder.adapter.callback.commitSelection();
    }
}
