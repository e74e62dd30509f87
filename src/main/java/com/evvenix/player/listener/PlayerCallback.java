/*
 * Adds start, stop, info, warning and debug notifications to the player event callbacks;
 * EmptyPlayerCallback implements every one as a no-op.
 */
package com.evvenix.player.listener;

public interface PlayerCallback extends PlayerEventListener {
    void onInfo(String what, Object... extra);

    void onStart();

    void onStop();

    void onWarning(String msg, Object... objects);

    void onDebug(String msg, Object... objects);
}
