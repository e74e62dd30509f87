/*
 * Receives the source and target adapter positions of a dragged item.
 */
package com.pelrodex.news.games.listener;

public interface OnItemMoveListener {

    void onItemMove(int from, int to);

}
