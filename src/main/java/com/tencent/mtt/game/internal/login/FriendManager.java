/*
 * Fetches a user's friend ID list and delivers it to every caller waiting on the same openId.
 * getGameFriends queues the callback and, for the first waiter only, refreshes the token through
 * LoginService.getToken. TokenCallback then sends a signed FriendRequest with this object as the
 * load callback. Every outcome goes through handleFriendsResult, which maps the return code and
 * flushes the queue. client, startInfo and userInfo are shared state that each new fetch
 * overwrites and that the token callbacks read later.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.a.FriendRequest;
import com.tencent.mtt.game.base.a.FriendsData;
import com.tencent.mtt.game.base.a.TokenInfo;
import com.tencent.mtt.game.base.d.GameCryptoHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.player.login.friend.FriendListResult;
import com.tencent.mtt.game.internal.player.login.friend.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人信息好友列表相关
 */
public class FriendManager implements GameLoadCallback<FriendRequest, FriendsData> {
	static String TAG = "GameAccountFriendManager";
	private static FriendManager instance;

	/**
	 * Set by the latest getGameFriends call, so overlapping fetches for different openIds share
	 * these values.
	 */
	IGamePlayerDefaultServiceClient client;
	GameStartInfo startInfo;
	GameUserInfo userInfo;

	/**
	 * Maps each openId to an ArrayList of waiting ValueCallbacks and is guarded by locking the map
	 * itself. A non-empty list means a fetch is already in flight for that openId.
	 */
	private HashMap pendingCallbacks = new HashMap();

	private FriendManager() {

	}

	/**
	 * appId, openId, openKey, idType and token are joined with "&", as in "app&oid&key&2&tok".
	 * That string is hashed and the hash is signed with a fixed key. The token's appId is looked
	 * up from the host client only when userInfo is set.
	 */
	final FriendRequest buildFriendRequest(String appId, String openId, String openKey, int idType, String token) {
		GameLogHelper.logEvent(TAG, "getGetFriendWupRequest");

		FriendRequest req = new FriendRequest();
		req.appId = appId;
		req.qbOpenId = openId;
		req.qbOpenKey = openKey;
		StringBuilder sb = new StringBuilder();
		sb.append(appId);
		sb.append("&").append(openId);
		sb.append("&").append(openKey);
		sb.append("&").append(idType);
		sb.append("&").append(token);
		String signKey = GameCryptoHelper.hashString(sb.toString());
		req.signature = GameCryptoHelper.signString("YOUR_SIGN_KEY".getBytes(), signKey.getBytes());
		req.token = new TokenInfo();
		req.token.type = idType;
		req.token.token = token;
		if (userInfo != null) req.token.appId = client.getHostAppId(userInfo.getLoginTypeString());

		// The open key and token are logged as "***" so they never appear in the log.
		GameLogHelper.logEvent(TAG, String.format(
				"getGetFriendWupRequest req:[sAppid:%s sQBOpenid:%s sQBOpenKey:%s sSignature:%s " +
						"stToken.iType:%s stToken.sToken:%s stToken.sAppID:%s]",
				req.appId,
				req.qbOpenId,
				"***",
				req.signature,
				req.token.type,
				"***",
				req.token.appId));
		return req;
	}

	/**
	 * 获取单例对象
	 */
	public synchronized static FriendManager getInstance() {
		if (instance == null)
			instance = new FriendManager();
		return instance;
	}

	/**
	 * A null result means no usable response and fails every waiter. Code 0 is success, and 10
	 * triggers a token refresh and a resend. Codes 6 or 7 ask callers to refresh their token, and
	 * any other code fails. Each branch also records a statistics event.
	 */
	private void handleFriendsResult(FriendRequest request,
									 FriendListResult result) {

		Log.d(TAG, "onGetFriendsFinish result: " + result);
		String openId = request.qbOpenId;
		if (result == null) {
			failFriendIds(openId, GameResultCode.RET_FAILED, "Wup Failed");

			GamePlayerStatistics.getInstance().statEvent(
					12,
					1,
					1300,
					0,
					"wup failed");

		} else if (result.retCode == 0) {

			// The server's 0 is rewritten to the public RET_SUCCESS before callers see it.
			result.retCode = GameResultCode.RET_SUCCESS;
			notifyFriendList(openId, result);

			GamePlayerStatistics.getInstance().statEvent(
					12,
					0,
					-1,
					result.subCode,
					result.retMsg);

		} else if (result.retCode == 10) {
			// Waiters stay queued until the retried request returns or the retry is refused.
			TokenRetry tr = new TokenRetry();
			tr.request = request;
			tr.verifyAndRetry(openId);

			GamePlayerStatistics.getInstance().statEvent(
					12,
					2,
					1301,
					result.subCode,
					result.retMsg);

		} else if (result.retCode == 6
				|| result.retCode == 7) {
			failFriendIds(openId, GameResultCode.RET_NEED_REFRESH_TOKEN,
					"need refresh token");

			GamePlayerStatistics.getInstance().statEvent(
					12,
					1,
					1302,
					result.subCode,
					result.retMsg);

		} else {
			failFriendIds(openId, GameResultCode.RET_FAILED, "");

			GamePlayerStatistics.getInstance().statEvent(
					12,
					1,
					1300,
					result.subCode,
					result.retMsg);
		}
	}

	/**
	 * Resends the stored request after a token refresh, but only when openId still matches the
	 * current userInfo. Otherwise every waiter for that openId gets RET_NEED_RELOGIN.
	 */
	class TokenRetry {
		FriendRequest request;

		private TokenRetry() {
		}

		public void verifyAndRetry(String openId) {
			if (userInfo != null && !TextUtils.isEmpty(openId) && openId.equals(userInfo.qbOpenId)) {
				String loginType = userInfo.getLoginTypeString();

				// refresh tencent token
				LoginService.getToken(
						client,
						loginType,
						userInfo.tencentUin,
						new RetryTokenCallback(this, loginType, openId));

			} else {
				failFriendIds(openId, GameResultCode.RET_NEED_RELOGIN, "need relogin!");
				GamePlayerStatistics.getInstance().statEvent(
						12,
						1,
						1305,
						0,
						"retry account not match");
			}
		}

	}

	/**
	 * 获得好友列表后需要通过这里通知调用者
	 */
	private void dispatchFriendIds(String openId, IGamePlayerService.GetFriendIdsResult result) {
		// Each waiter is called once while the map lock is held. The entry is then removed, so the
		// next getGameFriends call for this openId starts a new fetch.
		synchronized (pendingCallbacks) {
			ArrayList callbacks = (ArrayList) pendingCallbacks.get(openId);
			if (callbacks == null) return;

			for (ValueCallback vc : (ArrayList<ValueCallback>) callbacks) {
				vc.onReceiveValue(result);
			}
			callbacks.clear();
			pendingCallbacks.remove(openId);
		}
	}

	private void notifyFriendList(String openId, FriendListResult result) {
		GameLogHelper.logEvent(TAG, "notifyOnGetFriendListSucess");
		dispatchFriendIds(openId, new IGamePlayerService.GetFriendIdsResult(result.retCode, result.retMsg, result.friendIds));
	}

	/**
	 * Empty responses and request failures both become a null result, so waiters get RET_FAILED
	 * and lose the original code and reason.
	 */
	@Override
	public void onRequestEmpty(FriendRequest request) {
		handleFriendsResult(request, null);
	}

	@Override
	public void onRequestFailed(FriendRequest request, int retCode, String reason) {
		handleFriendsResult(request, null);

	}

	/**
	 * The ids and extra info are wrapped with a RET_SUCCESS status and then branched on like any
	 * other code.
	 */
	@Override
	public void onRequestSucceeded(FriendRequest request, FriendsData data) {
		if (data == null) {
			handleFriendsResult(request, null);
		} else {
			FriendListResult result = new FriendListResult(
					new ResultStatus(GameResultCode.RET_SUCCESS, ""),
					data.extraInfo,
					data.friendIds);
			handleFriendsResult(request, result);
		}
	}

	void failFriendIds(String openId, int retValue, String retMsg) {
		dispatchFriendIds(openId, new IGamePlayerService.GetFriendIdsResult(retValue, retMsg, null));
	}

	/**
	 * 获取好友列表
	 *
	 * @param appId    游戏的appId
	 * @param openId   QB登录用户 openId
	 * @param openKey  QB登录用户 openKey
	 * @param client   宿主客户端
	 * @param callback 回调
	 */
	public void getGameFriends(String appId, String openId, String openKey, IGamePlayerDefaultServiceClient client, ValueCallback callback, GameStartInfo startInfo) {
		Log.d(TAG, "GameLoginProxy.getGameFriends");
		this.client = client;
		this.startInfo = startInfo;

		boolean hasPendingGets = false;

		// A later call for an openId with waiters only adds its callback, skipping one already
		// queued, and returns. It is answered when the first fetch completes.
		synchronized (pendingCallbacks) {
			ArrayList callbacks = (ArrayList) pendingCallbacks.get(openId);
			if (callbacks == null) {
				callbacks = new ArrayList();
				pendingCallbacks.put(openId, callbacks);
			}
			hasPendingGets = callbacks.size() > 0;
			if (!callbacks.contains(callback)) callbacks.add(callback);
		}

		if (hasPendingGets) return;

		GamePlayerStatistics.getInstance().statEvent(
				12,
				2,
				-1,
				0,
				"");

		userInfo = UserInfoManager.getInstance().getUserInfoByOpenId(openId);
		if (userInfo != null) {
			String loginType = userInfo.getLoginTypeString();
			// refresh tencent token
			LoginService.getToken(this.client, loginType, userInfo.tencentUin, new TokenCallback(this, appId, openId, openKey));
		} else {
			// Without a stored user for this openId no token can be fetched, so the waiters fail
			// at once.
			failFriendIds(openId, GameResultCode.RET_FAILED, "");
		}
	}

	/**
	 * The server's code and reason are passed through, so codes 10, 6 and 7 get their special
	 * handling here too.
	 */
	@Override
	public void onRequestError(FriendRequest request, int retCode, String reason) {
		FriendListResult result = new FriendListResult(
				new ResultStatus(retCode, reason),
				"",
				null);
		handleFriendsResult(request, result);

	}

}
