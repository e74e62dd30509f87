/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.pelrodex.view.widget;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
