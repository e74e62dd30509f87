/*
 * Measures how far the window's visible area stops short of the decor view's right edge, on every
 * global layout pass. A listener is called only when that width changes. onOffsetReset is called
 * when the width drops to zero, and onOffsetChanged is called otherwise. The constructor registers
 * the object on the decor view's tree observer, so creating one is enough to start it.
 */
package com.pelrodex.view.imagepicker.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 观察窗口右侧被系统面板（如横屏时的导航栏）占去的宽度：宽度变了就告诉 OffsetListener，
 * offset 为可见区的右边界，delta 为被占的宽度；不再被占时 onOffsetReset。
 */
public class PanelOffsetHost implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OffsetListener {
        void onOffsetReset(int offset);

        void onOffsetChanged(int offset, int delta);
    }

    private final View decorView;
    private final OffsetListener listener;
    /**
     * Starts at -1, which no clamped width can equal, so the first layout pass always reports.
     */
    private int lastDelta = -1;

    public PanelOffsetHost(Activity activity, OffsetListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.listener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // For example, a decor width of 1920 and a visible right edge of 1794 give 126, which
        // leads to onOffsetChanged(1794, 126). Negative results are clamped to 0.
        int delta = Math.max(0, decorView.getWidth() - visible.right);
        // Layout passes repeat often, so unchanged widths are dropped to call the listener once
        // per change.
        if (delta == lastDelta) {
            return;
        }
        lastDelta = delta;
        if (delta == 0) {
            listener.onOffsetReset(visible.right);
        } else {
            listener.onOffsetChanged(visible.right, delta);
        }
    }
}
