/*
 * Callback that reports whether filtering left any rows.
 */
package com.pelrodex.zzq.chess.control;

public interface ChessResultListener {

    void onReset();

    /**
     * ChessListPresenter passes true when its filtered list is non-empty.
     */
    void onResult(boolean hasData);
}
