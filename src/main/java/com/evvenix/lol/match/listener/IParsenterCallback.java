/*
 * Loading, empty and failure states, with a type code and a message, reported back to a view.
 */
package com.evvenix.lol.match.listener;

public interface IParsenterCallback {
    void showLoading();

    void showEmpty();

    void showFailed(int type, String msg);
}
