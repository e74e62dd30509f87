/*
 * Callback that receives a layout's new left, top, right and bottom edges.
 */
package com.evvenix.player.listener;

public interface OnRectChangedListener {
    void onLayoutChanged(int left, int top, int right, int bottom);
}
