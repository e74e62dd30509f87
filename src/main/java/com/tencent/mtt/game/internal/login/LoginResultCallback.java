/*
 * Copies each field of an internal LoginData.LoginResult into the exported
 * IGamePlayerService.LoginResult and passes it to the wrapped ValueCallback.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

final class LoginResultCallback implements GameLoginController.LoginResultListener {
	final ValueCallback callback;

	LoginResultCallback(ValueCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(LoginData.LoginResult result) {
		IGamePlayerService.LoginResult r = new IGamePlayerService.LoginResult(
				result.resultCode,
				result.message,
				result.qbOpenId,
				result.nickName,
				result.avatarUrl,
				result.qbOpenKey,
				result.expireTime,
				result.refreshToken,
				result.extraInfo);
		// Invoked without a null check, so the callback must be non-null.
		callback.onReceiveValue(r);
	}
}
