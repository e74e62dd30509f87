/*
 * Callbacks a chess list screen implements for loading state and for filter and list load
 * outcomes.
 */
package com.pelrodex.zzq.chess.control;

public interface ChessListView {

    void showLoading();

    void onFilterLoaded(boolean isSucceed);

    void hideLoading();

    void onListLoaded(boolean isSucceed);

    void onFilterUpdated(boolean noResult);

    void onDataUpdated(boolean noResult);
}
