/*
 * Answers the game player's host requests (login, pay, share, tokens, shortcuts, user center, app
 * ids) through a GameService. The service is either the in-process HostBridge instance or a remote
 * one reached by binding an action-addressed service in the app's own package. Every call tries to
 * bind again while gameService is null. Synchronous queries fall back to false or an empty string
 * without a service, while token, refresh and existing-account requests are queued and replayed
 * once the connection arrives. Login, pay and share use the in-process GameProxy if there is one;
 * otherwise they start an activity for result, and the host activity must forward its results to
 * handleActivityResult.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TBSGameServiceClient implements IGamePlayerDefaultServiceClient {
	private Activity activity;
	private Context appContext;
	private final String tag = "TBSGameServiceClient";
	/**
	 * Guards swaps of gameService and gameProxy. flushPendingRequests takes pendingRequests first
	 * and this lock second, so new code that needs both locks should take them in the same order.
	 */
	private Object lock = new Object();

	/**
	 * Public methods read this without the lock and copy it to a local, so the null check and the
	 * call use the same reference even if a disconnect clears the field in between.
	 */
	GameService gameService = null;
	/**
	 * Set only from the in-process HostBridge and cleared when a remote service connects, so after
	 * that login, pay and share go through activities.
	 */
	GameProxy gameProxy = null;
	/**
	 * Set from bindService's return value and by the connection callbacks; while it is true,
	 * bindGameService does not bind again.
	 */
	AtomicBoolean connected = new AtomicBoolean(false);
	private GameServiceConnection serviceConnection = null;
	/**
	 * Maps each request code to the callback of the activity started for it; handleActivityResult
	 * removes entries once it has answered them.
	 */
	private Map activityCallbacks;
	/**
	 * The next request code: it starts at 100 and goes up by one for each activity request, under
	 * this object's monitor.
	 */
	private int requestCode = 100;
	/**
	 * Holds PendingRequest entries and is guarded by synchronizing on the list itself.
	 */
	private List pendingRequests = new ArrayList();

	@Override
	public boolean canCreateShortcut() {
		if (gameService == null) {
			bindGameService();
		}

		// Every query method below follows this pattern: return the service's answer, or the
		// default when there is no service or the remote call throws.
		GameService service = gameService;
		if (service != null) {
			try {
				return service.isFeatureSupported();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	@Override
	public boolean canVisitUserCenter() {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.supportUserCenter();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public void bindGameService() {
		// An in-process host bridge is used directly; otherwise the host bridge service is bound.
		if (HostBridge.getInstance() != null) {
			// The same object fills both fields, so the bridge acts as both the service and the
			// proxy.
			synchronized (lock) {
				gameService = HostBridge.getInstance();
				gameProxy = HostBridge.getInstance();
			}

		} else {
			if (!connected.get()) {
				Intent mIntent = new Intent();
				// Limits the intent to this app's own package, so only a service declared in this
				// app can receive the action.
				mIntent.setPackage(appContext.getApplicationInfo().packageName);
				mIntent.setAction("com.tencent.tbs.gamesdk.ACTION_GAME_HOST_BRIDGE_SERVICE");
				try {
					// The service is started before binding with flag 0; bindService with flag 0
					// does not create the service by itself.
					appContext.startService(mIntent);

					serviceConnection = new GameServiceConnection();
					// connected shows that the bind request was accepted, not that
					// onServiceConnected has run, so gameService can still be null right after
					// this.
					connected.set(appContext.bindService(mIntent, serviceConnection, 0));

					Log.d(tag, connected.get() ? "stat Service bond success" : "stat Service bond fail");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class GameServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(tag, "onServiceConnected");
			connected.set(true);
			synchronized (lock) {
				// The binder is wrapped as the remote service. gameProxy is cleared, so later
				// login, pay and share requests go through activities.
				gameService = GameService.GameServiceStub.asInterface(service);
				gameProxy = null;
			}

			// Runs the queued token, refresh and account requests now that gameService is set.
			flushPendingRequests();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.d(tag, "onServiceDisconnected");

			synchronized (lock) {
				// Only gameService is cleared; queued requests wait for the next connection, and
				// later calls try to bind again once connected is false.
				gameService = null;
			}

			connected.set(false);
		}
	}

	public TBSGameServiceClient(Activity activity) {
		appContext = activity.getApplicationContext();
		this.activity = activity;
		activityCallbacks = new HashMap();
		// Starts a thread named after the tag that runs a ServiceBindTask built with this client;
		// until a service is available, calls may still find gameService null.
		new Thread(new ServiceBindTask(this), tag).start();
	}

	@Override
	public void doCreateShortcut(final String gameName, final Bitmap icon, final String gameEntry, final ValueCallback callback) {

		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service == null) {
			// Shortcut requests are not queued: with no service, the callback gets an exception
			// JSON at once.
			callback.onReceiveValue(HostBridge.exceptionJson(new RuntimeException("Game Service not ready")));
		} else {
			try {
				service.createShortcut(gameName, icon, gameEntry, new ShortcutCallback(this, callback));
			} catch (RemoteException e) {
				callback.onReceiveValue(HostBridge.exceptionJson(e));
			}
		}
	}

	@Override
	public void doLogin(String loginType, final ValueCallback callback) {
		Log.d(tag, "doLogin: " + loginType);
		if (activity == null) {
			callback.onReceiveValue(HostBridge.exceptionJson(new RuntimeException("Game Activity is null")));
		} else {
			if (gameService == null) {
				bindGameService();
			}
			GameProxy proxy = gameProxy;
			if (proxy != null) {
				proxy.login(activity, loginType, callback);
			} else {
				int code = 0;
				// Codes are taken under this object's monitor so concurrent requests get distinct
				// ones; for example, the first three requests get 100, 101 and 102.
				synchronized (this) {
					code = requestCode;
					++requestCode;
				}

				Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_LOGIN");
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_LOGIN_TYPE", loginType);
				intent.setPackage(activity.getApplicationInfo().packageName);
				// The callback is stored before the activity starts, so the result can always find
				// it.
				activityCallbacks.put(code, callback);

				activity.startActivityForResult(intent, code);
			}
		}
	}

	@Override
	public boolean doOpenUrl(String url) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.doOpenUrl(url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void doPayMidasOrder(final String tokenId, String uin, final String offerId, String tokenUrl, boolean isCn, final ValueCallback callback) {
		Log.d(tag, "doPayMidasOrder: " + tokenUrl);
		if (activity == null) {
			callback.onReceiveValue(HostBridge.exceptionJson(new RuntimeException("Game Activity is null")));
		} else {
			if (gameService == null) {
				bindGameService();
			}
			GameProxy proxy = gameProxy;
			if (proxy != null) {
				proxy.pay(activity, uin, offerId, tokenUrl, isCn, callback);
			} else {
				int code = 0;
				synchronized (this) {
					code = requestCode;
					++requestCode;
				}

				Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_PAY");
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_UIN", uin);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_TOKEN_URL", tokenUrl);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_OFFER_ID", offerId);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_SANDBOX", isCn);
				intent.setPackage(activity.getApplicationInfo().packageName);
				activityCallbacks.put(code, callback);

				activity.startActivityForResult(intent, code);
			}
		}
	}

	@Override
	public void doPayWxPayOrder(String appData, String openId, boolean isCn, ValueCallback callback) {
		// Answers null at once and does nothing else; getHostWxPaySupport likewise always returns
		// false.
		callback.onReceiveValue(null);
	}

	@Override
	public void doShare(String shareTitle, String shareUrl, String summary, String shareTarget, int browserShareType, final ValueCallback callback) {
		// Plain shares use share type 0 and picture shares use type 1; both go through
		// launchShare.
		launchShare(0, shareTitle, shareUrl, summary, shareTarget, browserShareType, callback);
	}

	@Override
	public void doSharePicture(String shareTitle, String shareUrl, String shareImage, String shareTarget, int browserShareType, ValueCallback callback) {
		launchShare(1, shareTitle, shareUrl, shareImage, shareTarget, browserShareType, callback);
	}

	private void launchShare(int shareType, String shareTitle, String shareUrl, String shareImage, String shareTarget, int browserShareType, final ValueCallback callback) {
		if (activity == null) {
			callback.onReceiveValue(HostBridge.exceptionJson(new RuntimeException("Game Activity is null")));
		} else {
			if (gameService == null) {
				bindGameService();
			}
			GameProxy proxy = gameProxy;
			if (proxy != null) {
				proxy.share(activity, shareType, shareTitle, shareUrl, shareImage, shareTarget, browserShareType, callback);
			} else {
				int code = 0;
				synchronized (this) {
					code = requestCode;
					++requestCode;
				}

				Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_SHARE");
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TYPE", shareType);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_URL", shareUrl);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_ICON", shareImage);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TITLE", shareTitle);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_MESSAGE", shareTarget);
				intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TO_APP", browserShareType);
				intent.setPackage(activity.getApplicationInfo().packageName);
				activityCallbacks.put(code, callback);

				activity.startActivityForResult(intent, code);
			}
		}
	}

	@Override
	public void doVisitUserCenter(int browserShareType, String channelExtraInfo) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				service.visitUserCenter(browserShareType, channelExtraInfo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void getExistAccount(String pfKey, ValueCallback callback) {
		if (gameService == null) {
			bindGameService();
		}
		GameService service = gameService;
		if (service == null) {
			// With no service yet, the request is queued as type 3, with pfKey as its first
			// argument and an empty second one, for flushPendingRequests to replay.
			enqueueRequest(3, callback, pfKey, "");
		} else {
			try {
				service.getExistAccount(pfKey, new ExistAccountCallbackWrapper(this, callback));
			} catch (RemoteException e) {
				callback.onReceiveValue(HostBridge.exceptionJson(e));
			}
		}
	}

	@Override
	public String getHostAppId(String arg1) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.getAppId(arg1);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public String getHostMidasOfferId() {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.getMidasOfferId();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public String getHostMidasPf(String url) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.getPf(url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public boolean getHostMidasSupport() {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.hasPayCenter();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean getHostWxPaySupport() {
		return false;
	}

	@Override
	public String getOtherToken(String string1, String string2, String string3) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.getOtherToken(string1, string2, string3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public void getToken(String string1, String string2, ValueCallback callback) {
		if (gameService == null) {
			bindGameService();
		}
		GameService service = gameService;
		if (service == null) {
			enqueueRequest(1, callback, string1, string2);
		} else {
			try {
				service.getToken(string1, string2, new TokenCallbackWrapper(this, callback));
			} catch (RemoteException e) {
				callback.onReceiveValue(HostBridge.exceptionJson(e));
			}
		}
	}

	@Override
	public boolean isGameShortcutExist(String shortcutName) {
		if (gameService == null) {
			bindGameService();
		}

		GameService service = gameService;
		if (service != null) {
			try {
				return service.isTypeSupported(shortcutName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void refreshToken(String string1, String string2, ValueCallback callback) {
		if (gameService == null) {
			bindGameService();
		}
		GameService service = gameService;
		if (service == null) {
			enqueueRequest(2, callback, string1, string2);
		} else {
			try {
				service.refreshToken(string1, string2, new RefreshCallbackWrapper(this, callback));
			} catch (RemoteException e) {
				callback.onReceiveValue(HostBridge.exceptionJson(e));
			}
		}
	}

	/**
	 * Codes this client did not issue are ignored, so the host can forward every activity result
	 * to it.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (!activityCallbacks.containsKey(requestCode)) {
			return;
		}

		ValueCallback callback = (ValueCallback) activityCallbacks.get(requestCode);
		if (callback != null) {
			// 0 is RESULT_CANCELED and -1 is RESULT_OK; any other code is read as a host failure
			// code.
			if (resultCode == 0) {
				callback.onReceiveValue(HostBridge.errorJson("user cancelled", true));
			} else if (resultCode == -1) {
				if (data == null) {
					callback.onReceiveValue(HostBridge.failJson("data is empty"));
				} else {
					try {
						// The action on the result intent decides which extra holds the JSON. If
						// the action matches none of the three, the callback is not called, but it
						// is still removed below.
						if ("com.tencent.tbs.gamesdk.ACTION_LOGIN".equals(data.getAction())) {
							String accountInfo = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_ACCOUNT_INFO");
							// A null or malformed extra makes the JSONObject constructor throw,
							// which is caught below and reported as an exception JSON.
							callback.onReceiveValue(new JSONObject(accountInfo));
						} else if ("com.tencent.tbs.gamesdk.ACTION_SHARE".equals(data.getAction())) {
							String result = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_RESULT");
							callback.onReceiveValue(new JSONObject(result));
						} else if ("com.tencent.tbs.gamesdk.ACTION_PAY".equals(data.getAction())) {
							String result = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_RESULT");
							callback.onReceiveValue(new JSONObject(result));
						}
					} catch (Throwable e) {
						callback.onReceiveValue(HostBridge.exceptionJson(e));
					}
				}
			} else {
				// Failure codes map to messages; for example, -2 gives invalid login type, -10
				// gives pay failed, and any unlisted code gives failed.
				String message = "failed";
				switch (resultCode) {
					case -1:
						message = "login failed";
						break;
					case -2:
						message = "invalid login type";
						break;
					case -5:
						message = "share failed";
						break;
					case -6:
						message = "invalid share params";
						break;
					case -10:
						message = "pay failed";
						break;
					case -11:
						message = "invalid pay params";
						break;
					default:
						break;
				}
				callback.onReceiveValue(HostBridge.failJson(message));
			}

			activityCallbacks.remove(requestCode);
		}
	}

	@Override
	public boolean shouldOverrideSmsBehavior(String arg0, String arg1) {
		return false;
	}

	/**
	 * token picks the service method used when the call is replayed: 1 getToken, 2 refreshToken, 3
	 * getExistAccount.
	 */
	public void enqueueRequest(int token, ValueCallback callback, String arg1, String arg2) {
		synchronized (pendingRequests) {
			PendingRequest request = new PendingRequest();
			request.type = token;
			request.callback = callback;
			request.arg1 = arg1;
			request.arg2 = arg2;

			pendingRequests.add(request);
		}
	}

	// Replays the calls queued while the service was not connected.
	protected void flushPendingRequests() {
		// Takes pendingRequests and then lock. If the service is null again, nothing runs and the
		// queue stays for the next connection.
		synchronized (pendingRequests) {
			synchronized (lock) {
				if (gameService != null) {
					Iterator it = pendingRequests.iterator();
					while (it.hasNext()) {
						PendingRequest request = (PendingRequest) it.next();
						// A RemoteException on one request is printed and the loop goes on to the
						// rest; the whole queue is cleared after the loop.
						try {
							ValueCallback callback = request.callback;
							switch (request.type) {
								case 1:
									gameService.getToken(request.arg1, request.arg2, new PendingTokenCallback(this, callback));
									break;
								case 2:
									gameService.refreshToken(request.arg1, request.arg2, new PendingRefreshCallback(this, callback));
									break;
								case 3:
									gameService.getExistAccount(request.arg1, new ExistAccountCallback(this, callback));
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					pendingRequests.clear();
				}
			}
		}
	}

	private class PendingRequest {
		int type;
		ValueCallback callback;
		String arg1;
		String arg2;
	}


}
