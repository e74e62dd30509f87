/*
 * Implements the player service by forwarding each request to LoginService, FriendManager,
 * ShareService, PayService, UserInfoManager or the host client. startInfo is set by onGameStart
 * and passed on to the friend, login and pay calls. When its sandboxEnv is 1, game start, login
 * and pay each post a toast first. Shortcut and user-center queries answer false without a host
 * client.
 */
package com.tencent.mtt.game.internal.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.FriendManager;
import com.tencent.mtt.game.internal.login.LoginService;
import com.tencent.mtt.game.internal.login.UserInfoManager;
import com.tencent.mtt.game.internal.pay.PayService;
import com.tencent.mtt.game.internal.player.share.ShareService;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerService implements IGamePlayerDefaultService, IGamePlayerService {
	private Context context;
	private GameStartInfo startInfo;
	private IGamePlayerDefaultServiceClient client;

	/**
	 * startInfo stays null until onGameStart, so earlier friend, login and pay calls pass null.
	 */
	public PlayerService(Context context, IGamePlayerDefaultServiceClient client) {
		this.context = context;
		this.client = client;
	}

	@Override
	public boolean canCreateShortcut() {
		if (null == client) return false;
		return client.canCreateShortcut();
	}

	@Override
	public boolean canVisitUserCenter() {
		if (null == this.client) return false;
		return this.client.canVisitUserCenter();
	}

	@Override
	public void doCreateShortCut(String gameId, Bitmap img, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "onCreateShortCut:" + taskId);
		// Shortcut creation and sharing go to ShareService's static methods with this service's
		// context and client.
		ShareService.createShortcut(this.context, this.client, gameId, img, onFinished, taskId);
	}

	@Override
	public void doGetAvailableLoginType(String appId, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doGetAvailableLoginType: " + taskId);
		LoginService.getAvailableLoginTypes(this.context, this.client, appId, onFinished, taskId);
	}

	@Override
	public void doGetFriendIds(String appId, String unionId, String openId, String openKey,
							   ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doGetFriendIds:" + taskId);
		// unionId and taskId are not forwarded. The FriendManager singleton merges concurrent
		// requests for the same openId.
		FriendManager.getInstance().getGameFriends(
				appId,
				openId,
				openKey,
				this.client,
				onFinished,
				startInfo);
	}

	@Override
	public void doGetUserInfo(String appId, String loginTypeName, String openId, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doGetUserInfo: " + taskId);
		LoginService.getUserInfo(client, appId, loginTypeName, openId, onFinished, taskId);
	}

	@Override
	public void doLogin(String appId, String loginTypeName, String openId, String qbUin, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doLogin:" + taskId);
		if(null != this.startInfo) {
			if(1 == this.startInfo.sandboxEnv) {
				GameUtils.postToast(this.context, "\u6c99\u7bb1\u73af\u5883");
			}
		}
		LoginService.doLogin(context, this.client, appId, loginTypeName, openId, qbUin, onFinished, taskId, this.startInfo);
	}

	@Override
	public void doLogout(String appId, String loginTypeName, String openId, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doLogout:" + taskId);
		JSONObject obj = null;
		// taskId is parsed as JSON. If it is not valid JSON, an empty object is sent instead so
		// logout still proceeds.
		try {
			obj = new JSONObject(taskId);
		} catch (JSONException e) {
			obj = new JSONObject();
			e.printStackTrace();
		}
		LoginService.logout(obj, onFinished);
	}

	@Override
	public void doPay(String appId, String serverId, String extraInfo, String gameUin, String gameName, String zoneName,
					  int quantity, long price, String callbackUrl, ValueCallback onFinished,
					  String taskId) {
		Log.d("QBGamePlayerService", "doPay " + taskId);
		if(null != this.startInfo) {
			if(1 == this.startInfo.sandboxEnv) {
				GameUtils.postToast(this.context, "\u6c99\u7bb1\u73af\u5883");
			}
		}
		// All payment arguments are forwarded unchanged, together with the current startInfo.
		PayService.pay(this.client, this.context, appId, serverId, extraInfo, gameUin, gameName, zoneName,
				quantity, price, callbackUrl, onFinished, taskId, this.startInfo);
	}

	@Override
	public void doRefreshToken(String appId, String loginTypeName, String openId, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doRefreshToken: " + taskId);
		// Requires a non-null host client, and appId and taskId are not used.
		this.client.refreshToken(loginTypeName, openId, onFinished);
	}

	@Override
	public void doShare(String gameId, String openId, String title, String desc, String imgUrl,
						String url, int type, ValueCallback onFinished, String taskId) {
		Log.d("QBGamePlayerService", "doShare: " + taskId);
		ShareService.share(this.context, this.client, gameId, openId, title, desc, imgUrl, url, type, onFinished, taskId);
	}

	@Override
	public IGamePlayerDefaultServiceClient getClientInHost() {
		return this.client;
	}

	@Override
	public GameUserInfo getGameAuthInfo(String gameId) {
		// Read from the UserInfoManager singleton, independent of this instance's client.
		return UserInfoManager.getInstance().getGameAuthInfo(gameId);
	}

	@Override
	public GameStartInfo getRunningGameInfo() {
		// Null before the first onGameStart call.
		return this.startInfo;
	}

	@Override
	public boolean isGameShortcutExist(String gameUrl) {
		if(null == this.client) return false;
		return this.client.isGameShortcutExist(gameUrl);
	}

	@Override
	public void onGameStart(GameStartInfo startInfo) {
		// A null startInfo becomes a default GameStartInfo, so later reads of sandboxEnv have an
		// object to read.
		if(null == startInfo) this.startInfo = new GameStartInfo();
		else this.startInfo = startInfo;
		if(1 == this.startInfo.sandboxEnv) {
			GameUtils.postToast(this.context, "\u6c99\u7bb1\u73af\u5883");
		}
	}
}
