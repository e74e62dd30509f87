/*
 * Routes taps on a followed game's icon or red dot to handleClick with the holder's current
 * adapter position, which is -1 when it has none.
 */
package com.pelrodex.news.games.adapter;

import android.view.View;

import com.pelrodex.news.R;

class ObservationClickListener implements View.OnClickListener {
    final EditGamesAdapter.ObservationGamesHolder holder;
    ObservationClickListener(EditGamesAdapter.ObservationGamesHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.game_image == i || R.id.red_dot == i) {
            holder.handleClick(holder.getAdapterPosition());
        }
    }
}
