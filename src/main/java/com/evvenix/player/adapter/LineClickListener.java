/*
 * Click handler for one quality line. Clicking the line already marked playing does nothing.
 * Otherwise it notifies the adapter's listener with the holder and position, then marks that
 * position playing and redraws the list. The listener runs before the selection changes, so it
 * still sees the previously playing line.
 */
package com.evvenix.player.adapter;

import android.view.View;

class LineClickListener implements View.OnClickListener {
    final QualityItemAdapter adapter;
    final int position;
    final QualityItemAdapter.MyViewHolder holder;

    LineClickListener(QualityItemAdapter adapter, int position, QualityItemAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.lines.get(position).isPlaying()) {
            return;
        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onLineClick(holder, position);
        }
        adapter.selectPosition(position);
    }
}
