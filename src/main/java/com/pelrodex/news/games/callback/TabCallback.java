package com.pelrodex.news.games.callback;

/**
 * Callback interface for tab loading states, notified by the presenter.
 */
public interface TabCallback {
    /** Notifies that the tab list has been successfully loaded. */
    void onTabsLoaded();
    /** Notifies that the tab list is empty (no data returned). */
    void onTabsEmpty();
    /** Notifies that loading the tab list failed. */
    void onLoadFailed();
}
