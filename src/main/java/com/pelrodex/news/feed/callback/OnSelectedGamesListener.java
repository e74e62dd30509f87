/*
 * Told by SelectGamePresenter and its consumers whether any games are selected.
 */
package com.pelrodex.news.feed.callback;

public interface OnSelectedGamesListener {
    void onHasSelectedGames(boolean hasSelected);
}
