/*
 * Hands a tap on a recommended game's image to its holder, which adds it to the followed games and
 * animates it there.
 */
package com.pelrodex.news.games.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final EditGamesAdapter.RecommendGamesHolder holder;
    RecommendClickListener(EditGamesAdapter.RecommendGamesHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        holder.animateItemIntoPlace(holder.getAdapterPosition());
    }
}
