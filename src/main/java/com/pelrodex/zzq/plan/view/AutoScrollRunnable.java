/*
 * Auto-scrolls a DragGridView while the last touch Y is past its up or down scroll border,
 * scrolling by scrollSpeed and re-posting the grid's updateDragRunnable every 25 ms through its
 * handler.
 */
package com.pelrodex.zzq.plan.view;

class AutoScrollRunnable implements Runnable {
    final DragGridView gridView;

    AutoScrollRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    public void run() {
        int offset;
        // 判断上滑或下滑
        if (gridView.lastY > gridView.upScrollBorder) {
            offset = gridView.scrollSpeed;
            gridView.handler.postDelayed(gridView.updateDragRunnable, 25);
        } else if (gridView.lastY < gridView.downScrollBorder) {
            offset = -gridView.scrollSpeed;
            gridView.handler.postDelayed(gridView.updateDragRunnable, 25);
        } else {
            offset = 0;
            // Between the borders the offset is 0 and the pending repeat is cancelled, which ends
            // the scrolling loop.
            gridView.handler.removeCallbacks(gridView.updateDragRunnable);
        }
        // Runs even when offset is 0, giving a zero-distance 10 ms scroll.
        gridView.smoothScrollBy(offset, 10);
    }
}
