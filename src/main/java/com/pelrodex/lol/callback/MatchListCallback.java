/*
 * Callback for a paged match list that reports a page number to show, an empty list, or an error
 * code.
 */
package com.pelrodex.lol.callback;

public interface MatchListCallback {

    void showPage(int page);

    void showEmpty();

    void showError(int errorCode);
}
