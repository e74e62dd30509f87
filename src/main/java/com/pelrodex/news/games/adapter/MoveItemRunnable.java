/*
 * Delayed notify step of a recommended-to-followed move, posted after the lists already changed: a
 * full refresh if no recommendations remain, else a move from the original position to the last
 * followed slot.
 */
package com.pelrodex.news.games.adapter;

class MoveItemRunnable implements Runnable {
    final EditGamesAdapter adapter;
    final int position;

    MoveItemRunnable(EditGamesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (adapter.recommendList.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.notifyItemMoved(position, adapter.followedList.size() + adapter.headerCount - 1);
    }
}
