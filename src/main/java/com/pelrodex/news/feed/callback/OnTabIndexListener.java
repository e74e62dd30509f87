/*
 * Callback for a change of the selected tab index.
 */
package com.pelrodex.news.feed.callback;

public interface OnTabIndexListener {
    void onTabIndexChanged(int index);
}
