/*
 * Base for game list view holders: each subclass fills its views in bind from the adapter position
 * alone.
 */
package com.pelrodex.news.games.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class GamesBaseHolder extends RecyclerView.ViewHolder {

    public GamesBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
