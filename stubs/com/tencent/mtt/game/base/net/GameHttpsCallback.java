/* Stand-in for the H5 game SDK's HTTPS request listener (not served): its implementers override different names, so all are empty defaults. */
package com.tencent.mtt.game.base.net;

public interface GameHttpsCallback {
    default void onDispatchRequest(GameHttpsRequest request) {}
    default void onHttpsResponse(GameHttpsRequest request, GameHttpsResponse response) {}
    default void onHttpsException(GameHttpsRequest request) {}
    default void handleHttpsTask(GameHttpsRequest request) {}
    default void onHttpsTaskSuccess(GameHttpsRequest request, GameHttpsResponse response) {}
    default void onHttpsTaskFailed(GameHttpsRequest request) {}
}
