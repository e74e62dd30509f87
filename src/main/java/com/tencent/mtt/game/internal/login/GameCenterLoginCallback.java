/*
 * Handles the outcome of a game-center login for a GameLoginController. On success it saves the
 * account under the user's UIN. A relogin request restarts the whole login, but only once. Any
 * other outcome reports failure through both of the controller's result paths.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

class GameCenterLoginCallback implements GameLoginGameCenterController.LoginResultListener {
    final GameLoginController controller;

    GameCenterLoginCallback(GameLoginController gameLoginController) {
        this.controller = gameLoginController;
    }

    @Override
    public void onLoginFinish(LoginData.LoginResult loginResult) {
        GameLogHelper.logEvent("GameLoginController", "loginGameCenter.onLoginFinish: " + loginResult);
        // Result code 0 is the only success case; the result is saved under the current
        // tencentUin.
        if (loginResult.resultCode == 0) {
            this.controller.saveAccountInfo(this.controller.userInfo.tencentUin, loginResult);
        } else if (loginResult.resultCode == GameResultCode.RET_NEED_RELOGIN && !this.controller.refreshTried) {
            // Retry the whole login once when the game center asks for a relogin
            this.controller.shouldForceRelogin = true;
            this.controller.refreshTried = true;
            this.controller.startLogin();
        } else {
            // This branch is reached for every other code, and also for a relogin request once
            // refreshTried is already set.
            this.controller.onLoginResult(this.controller.userInfo.tencentUin, -7643122, null);
            this.controller.callbackLoginResult(GameResultCode.RET_FAILED, loginResult.message, -1);
        }
    }
}
