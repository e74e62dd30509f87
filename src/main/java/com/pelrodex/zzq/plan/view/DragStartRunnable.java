/*
 * Starts a drag on a DragGridView when run: sets dragging, vibrates once, hides the pressed item,
 * shows the drag handle if present, and creates the mirror view from dragBitmap at downX and
 * downY.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

class DragStartRunnable implements Runnable {
    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    public void run() {
        gridView.dragging = true;
        long[] pattern = {50, 50};
        // Pattern {50, 50} with repeat -1: a 50 ms delay, then a single 50 ms vibration.
        gridView.vibrator.vibrate(pattern, -1);

        gridView.dragItemView.setVisibility(View.INVISIBLE);
        // 显示拖动手柄，如果存在的话
        if (gridView.dragHandleView != null) {
            gridView.dragHandleView.setVisibility(View.VISIBLE);
        }
        gridView.createMirrorView(gridView.dragBitmap, gridView.downX, gridView.downY);
    }
}
