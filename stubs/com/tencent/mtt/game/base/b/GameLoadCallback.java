/*
 * Stand-in for the H5 game SDK's request callback (not served): answers of a server request. The requesters call
 * onReported, onResult, onRequestError and onServerError; the other names are those its implementers override.
 * All are empty defaults.
 */
package com.tencent.mtt.game.base.b;

public interface GameLoadCallback<Q, R> {
    default void onReported(Q request) {}
    default void onResult(Q request, R result) {}
    default void onRequestError(Q request, int code, String reason) {}
    default void onServerError(Q request, int code, String message) {}

    default void onStart(Q request) {}
    default void onSuccess(Q request, R result) {}
    default void onError(Q request) {}
    default void onError(Q request, int code, String message) {}
    default void onFailed(Q request, int code, String message) {}
    default void onFailure(Q request, int code, String message) {}
    default void onRequestFailure(Q request, int code, String message) {}
    default void onRequestEmpty(Q request) {}
    default void onRequestFailed(Q request, int code, String message) {}
    default void onRequestSucceeded(Q request, R result) {}
    default void onResultReceived(Q request, R result) {}
    default void onResponseFailed(Q request, int code, String message) {}
    default void onServiceUnavailable(Q request) {}
    default void onWUPTaskSuccess(Q request, R result) {}
    default void onWUPResponseError(Q request, int code, String message) {}
    default void onWUPTaskFail(Q request, int code, String message) {}
}
