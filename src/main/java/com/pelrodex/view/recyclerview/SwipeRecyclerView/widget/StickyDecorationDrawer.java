package com.pelrodex.view.recyclerview.SwipeRecyclerView.widget;

import android.graphics.Canvas;
import android.view.View;

/**
 * Sticky Decoration Drawer.
 * Every method is a stub that throws a NullPointerException.
 */

class StickyDecorationDrawer {

    public void drawBackground(View view,Canvas canvas) {
        throw null;
    }

    public void drawOverlay(View view, Canvas canvas) {
        throw null;
    }

    public void drawForeground(View view,Canvas canvas) {
        throw null;
    }

    public void drawDecoration(View view, Canvas canvas) {
        throw null;
    }
}
