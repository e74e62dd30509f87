/*
 * Relays every RecyclerView scroll callback to its GifPlayController, together with the fixed
 * position offset given at creation.
 */
package com.pelrodex.view.gif;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class GifScrollListener extends RecyclerView.OnScrollListener{

    final GifPlayController manager;
    final int position;

    GifScrollListener(GifPlayController manager,int position){
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This runs on every scroll delta, so playback is re-evaluated many times during a fling.
        manager.updatePlaying(recyclerView, position);
    }
}
