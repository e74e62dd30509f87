package com.pelrodex.lol.match.view;

/**
 * Notified when an {@link ObservableScrollView} scrolls.
 */
public interface ScrollChangeListener {
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}
