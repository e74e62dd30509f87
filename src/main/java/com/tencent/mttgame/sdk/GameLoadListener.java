/*
 * Receives the result of the game-start report for X5GameSDK. The Object-typed callbacks cast
 * their arguments and forward them to the typed overloads. Only success does any work: it stores
 * the game's URL and name on the SDK, then shows the floating menu from the response's menu list.
 * Start, error and failure are ignored.
 */
package com.tencent.mttgame.sdk;

import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.a.GameResponse;

class GameLoadListener implements GameLoadCallback {
    final X5GameSDK sdk;

    GameLoadListener(X5GameSDK sdk) {
        this.sdk = sdk;
    }

    public void onStart(GameRequest game) {
    }

    @Override
    public void onStart(Object game) {
        onStart((GameRequest) game);
    }

    public void onSuccess(GameRequest game, GameResponse resp) {
        // A null response does nothing. A response without gameInfo still shows the menu but
        // leaves the URL and name unchanged.
        if (resp != null) {
            if (resp.gameInfo != null) {
                this.sdk.gameUrl = resp.gameInfo.url;
                this.sdk.gameName = resp.gameInfo.gameName;
            }
            this.sdk.showFloatMenu(resp.menuList);
        }
    }

    @Override
    public void onSuccess(Object game, Object resp) {
        onSuccess((GameRequest) game, (GameResponse) resp);
    }

    public void onError(GameRequest game, int errorCode, String message) {
    }

    @Override
    public void onError(Object game, int errorCode, String message) {
        onError((GameRequest) game, errorCode, message);
    }

    public void onFailed(GameRequest game, int errorCode, String message) {
    }

    @Override
    public void onFailed(Object game, int errorCode, String message) {
        onFailed((GameRequest) game, errorCode, message);
    }
}
