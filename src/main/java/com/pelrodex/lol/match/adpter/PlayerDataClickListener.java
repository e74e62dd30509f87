/*
 * Forwards a click on a PlayerDataAdapter row to that adapter's itemClickListener. It passes the
 * holder's layout position read at click time, so the reported position follows any movement of
 * the row.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;

class PlayerDataClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        final int position = holder.getLayoutPosition();
        adapter.itemClickListener.onItemClick(position);
    }

    final PlayerDataAdapter adapter;
    final PlayerDataAdapter.RecyclerViewHolder holder;

    PlayerDataClickListener(PlayerDataAdapter adapter, PlayerDataAdapter.RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

}
