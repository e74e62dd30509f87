/*
 * Continues a friend-list fetch once LoginService returns a token. If the user is missing or not
 * logged in, every waiter for the openId fails. Otherwise it sends a signed friend request using
 * the user's main token type, sandbox mode from startInfo and FriendManager as the response
 * handler.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

class TokenCallback implements ValueCallback {
	final FriendManager friendManager;
	final String appId;
	final String openId;
	final String openKey;

	TokenCallback(FriendManager friendManager, String appId, String openId, String openKey) {
		this.friendManager = friendManager;
		this.appId = appId;
		this.openId = openId;
		this.openKey = openKey;
	}

	public void onTokenReceived(String token) {
		// userInfo is FriendManager's shared field, so it reflects the latest getGameFriends call
		// rather than necessarily this openId.
		if (friendManager.userInfo != null) {
			friendManager.userInfo.tencentToken = token;
		}
		if (friendManager.userInfo == null
				|| !friendManager.userInfo.isLogined()
				|| friendManager.userInfo == null) {
			friendManager.failFriendIds(openId, GameResultCode.RET_FAILED, "");
			return;
		}

		GameEventHelper.reportSettings(
				friendManager.buildFriendRequest(
						appId,
						openId,
						openKey,
						friendManager.userInfo.getMainTokenType(),
						friendManager.userInfo.tencentToken),
				GameUtils.isSandbox(friendManager.startInfo),
				friendManager);
	}

	@Override
	public void onReceiveValue(Object arg) {
		onTokenReceived((String) arg);
	}
}
