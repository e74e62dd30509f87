/*
 * Entry point used by a game activity. createGame reads the channel from the APK. The setup
 * methods (sandbox, WeChat, QQ Connect, float-menu listener) must run before bindGame, which
 * initializes account and share support, IPC and the game player service, then reports the game
 * start. The reply to that report comes back through GameLoadListener, which stores the game URL
 * and name and calls showFloatMenu. Login, logout, token refresh, share and pay each queue a task
 * on the UI thread that lazily creates its service on this object and replies through the caller's
 * ValueCallback.
 */
package com.tencent.mttgame.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.ipc.IpcInitializer;
import com.tencent.h5game.sdk.priv.AccountConfigHolder;
import com.tencent.h5game.sdk.priv.GameSdkInitializer;
import com.tencent.h5game.sdk.priv.GameShareHandler;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.impl.wup.GameWupRequester;
import com.tencent.mtt.game.export.GamePlayerEngine;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.internal.gameplayer.account.AccountService;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameMenuController;
import com.tencent.mtt.game.internal.gameplayer.payment.PaymentService;
import com.tencent.mtt.game.internal.gameplayer.share.ShareManager;
import com.tencent.mttgame.sdk.internal.ChannelFileReader;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class X5GameSDK {
    private static final String TAG = X5GameSDK.class.getSimpleName();
    /**
     * Set by the first bindGame call. From then on the setup methods throw IllegalStateException
     * and bindGame does not initialize again.
     */
    private boolean bound = false;
    Activity activity = null;
    private AccountConfigHolder config = null;
    private GameShareHandler helper = null;
    /**
     * Null until bindGame creates it; while it is null, the queued tasks answer their callbacks
     * with null.
     */
    IGamePlayerDefaultService gamePlayerService = null;
    /**
     * These services are created lazily by the tasks and by getAvailableLoginType, then reused for
     * later calls.
     */
    ShareManager shareService = null;
    AccountService accountService = null;
    PaymentService paymentService = null;
    private GameStartInfo startInfo = null;
    /**
     * Filled in from the game-start response by GameLoadListener and added to every pay request;
     * both are empty strings until then.
     */
    protected String gameUrl;
    protected String gameName;
    IFloatMenuListener floatMenuListener;
    /**
     * Registered by the first call to getSmsSentIntent and null before that.
     */
    BroadcastReceiver smsReceiver;

    /**
     * Callbacks for the floating menu. notifyExitButtonClicked forwards exit clicks, and the
     * listener is passed into each SdkMenuLayout.
     */
    public static interface IFloatMenuListener {
        public void onMenuShown();

        public void onMenuHidden();

        public void onExitButtonClicked();
    }

    /**
     * Private, so createGame is the way to build an instance, after the SDK is initialized and the
     * channel is read. gameType is fixed at 10.
     */
    private X5GameSDK(Activity activity, String gameId, String channel) {
        Log.d(TAG, "channel: " + channel);
        this.activity = activity;
        this.startInfo = new GameStartInfo();
        this.startInfo.gameId = gameId;
        this.startInfo.ch = channel;
        this.startInfo.gameType = 10;
        this.bound = false;
        this.config = new AccountConfigHolder(activity);
        this.helper = new GameShareHandler(activity);
        this.gameUrl = "";
        this.gameName = "";
    }

    /**
     * Reads JSON text from the APK through ChannelFileReader. Empty or unparsable text, or a
     * missing "channel" key, yields "". For example, the text {"channel":"abc"} yields "abc".
     */
    private static String readChannel(File apkFile) {
        String json = ChannelFileReader.read(apkFile);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString("channel", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null or empty list shows nothing. Otherwise a new controller is built and any earlier
     * layout with id 1000001 is removed. The new layout is added later by MenuLayoutAttacher, once
     * fetchUserInfo calls back. Any Throwable is printed rather than passed to the caller.
     */
    void showFloatMenu(List menuList) {
        if (menuList != null && !menuList.isEmpty()) {
            GameMenuController menu = new GameMenuController(this.activity, this.startInfo, menuList, new MenuEventListener(this));
            try {
                ViewGroup decor = (ViewGroup) this.activity.getWindow().getDecorView();
                View view = decor.findViewById(1000001);
                if (view != null) {
                    decor.removeView(view);
                }
                menu.fetchUserInfo(new MenuLayoutAttacher(this, menu, menuList, decor), this.gamePlayerService);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the game player service exists. The first call initializes account
     * managers and share centers, sets up IPC with the app ids for types 2 and 1, marks the SDK
     * bound, and creates the service; if the service exists, it starts the game and reports the
     * start. bound is set before the service is created, so a failed creation is not retried:
     * later calls only report whether the service exists.
     */
    final synchronized boolean bindGame() {
        boolean z = true;
        synchronized (this) {
            if (this.bound) {
                if (this.gamePlayerService == null) {
                    z = false;
                }
            } else {
                this.config.initAccountManagers();
                this.helper.initShareCenters();
                IpcInitializer.init(this.activity.getApplicationContext(), this.config.getAppIdForType(2), this.config.getAppIdForType(1), this.config, this.helper, null);
                this.bound = true;
                this.gamePlayerService = GamePlayerEngine.getInstance().getGamePlayerManager().createGamePlayerDefaultService(this.activity, new GamePlayerHost(this, this.activity));
                if (this.gamePlayerService == null) {
                    z = false;
                } else {
                    this.gamePlayerService.onGameStart(this.startInfo);
                    reportGameStart();
                }
            }
        }
        return z;
    }

    /**
     * Builds a broadcast PendingIntent for the SMS-sent action, limited to this app's package. The
     * first call also registers an SmsSentReceiver for that action; the synchronized check keeps
     * two callers from both registering it.
     */
    final PendingIntent getSmsSentIntent() {
        Intent intent = new Intent("X5Game.ACTION_SMS_SENT");
        Context context = this.activity.getApplicationContext();
        intent.setPackage(context.getApplicationInfo().packageName);
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, intent, 0);
        synchronized (this) {
            if (this.smsReceiver == null) {
                this.smsReceiver = new SmsSentReceiver(this);
                context.registerReceiver(this.smsReceiver, new IntentFilter("X5Game.ACTION_SMS_SENT"));
            }
        }
        return sentPI;
    }

    /**
     * Sends an update report of type 1 for this game and registers the game id and channel with
     * statistics. The report uses sandbox mode when sandboxEnv is 1, and GameLoadListener handles
     * the reply.
     */
    private void reportGameStart() {
        GameRequest request = new GameRequest();
        request.type = 1;
        request.gameId = this.startInfo.gameId;
        GamePlayerStatistics.getInstance().registerGame(this.startInfo.gameId);
        GamePlayerStatistics.getInstance().registerChannel(this.startInfo.ch);
        GameWupRequester.getInstance().reportUpdate(request, this.startInfo.sandboxEnv == 1, new GameLoadListener(this));
    }

    /**
     * Initializes the SDK with the activity, reads the channel from this app's own APK at
     * getPackageCodePath, and returns a new instance that is not yet bound.
     */
    public static X5GameSDK createGame(Activity activity, String appid) {
        GameSdkInitializer.initialize(activity);
        String channel = readChannel(new File(activity.getPackageCodePath()));
        return new X5GameSDK(activity, appid, channel);
    }

    /**
     * Throws IllegalStateException once bindGame has run; set the listener before binding.
     */
    public void setFloatMenuListener(IFloatMenuListener listener) {
        if (this.bound) {
            throw new IllegalStateException("setup method called after game bind");
        }
        this.floatMenuListener = listener;
    }

    final void notifyExitButtonClicked() {
        if (this.floatMenuListener != null) {
            this.floatMenuListener.onExitButtonClicked();
        }
    }

    /**
     * Sets sandboxEnv to 1 or 0, which reportGameStart reads. Throws once the SDK is bound.
     */
    public void setIsSandbox(boolean sandbox) {
        if (this.bound) {
            throw new IllegalStateException("setup method called after game binded");
        } else if (this.startInfo != null) {
            this.startInfo.sandboxEnv = sandbox ? 1 : 0;
        }
    }

    /**
     * Stores the WeChat credentials in the account config. Throws once the SDK is bound.
     */
    public void setWechatSupport(String appId, String appSecret) {
        if (this.bound) {
            throw new IllegalStateException("setup method called after game binded");
        }
        this.config.setWxCredentials(appId, appSecret);
    }

    /**
     * Stores the QQ Connect app id in the account config. Throws once the SDK is bound.
     */
    public void setQqConnectSupport(String appId) {
        if (this.bound) {
            throw new IllegalStateException("setup method called after game bind");
        }
        this.config.setQcAppId(appId);
    }

    /**
     * Unlike the other account calls, this runs on the caller's thread rather than the UI thread.
     * A null callback makes it do nothing; the reply passes through LoginTypeCallback.
     */
    public void getAvailableLoginType(JSONObject config, ValueCallback callback) {
        if (callback != null) {
            if (this.accountService == null) {
                this.accountService = new AccountService(this.gamePlayerService);
            }
            this.accountService.getAvailableLoginType(config, new LoginTypeCallback(this, callback));
        }
    }

    /**
     * A null callback skips the request; otherwise LoginTask runs on the UI thread and replies
     * through the callback.
     */
    public void login(JSONObject param, ValueCallback callback) {
        if (callback != null) {
            this.activity.runOnUiThread(new LoginTask(this, callback, param));
        }
    }

    /**
     * A null callback skips the request; otherwise LogoutTask runs on the UI thread.
     */
    public void logout(JSONObject param, ValueCallback callback) {
        if (callback != null) {
            this.activity.runOnUiThread(new LogoutTask(this, callback, param));
        }
    }

    /**
     * A null callback skips the request; otherwise RefreshTokenTask runs on the UI thread.
     */
    public void refreshToken(JSONObject param, ValueCallback callback) {
        if (callback != null) {
            this.activity.runOnUiThread(new RefreshTokenTask(this, callback, param));
        }
    }

    public void getUserInfo(JSONObject param, ValueCallback callback) {
    }

    public void getGameFriends(JSONObject param, ValueCallback callback) {
    }

    public void openTopicCircle(JSONObject param, ValueCallback callback) {
    }

    /**
     * Writes a fixed from_where of 19 and a type of 0 into the caller's own param object before
     * queuing ShareTask. A JSONException from put is printed, and the task still runs.
     */
    public void share(JSONObject param, ValueCallback callback) {
        if (callback != null) {
            try {
                param.put("from_where", 19);
                param.put("type", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.activity.runOnUiThread(new ShareTask(this, callback, param));
        }
    }

    /**
     * When param is not null, writes the stored game URL and name into the caller's object. Before
     * the game-start reply arrives, both values are empty strings.
     */
    public void pay(JSONObject param, ValueCallback callback) {
        if (callback != null) {
            if (param != null) {
                try {
                    param.put("url", this.gameUrl);
                    param.put("gameName", this.gameName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.runOnUiThread(new PayTask2(this, callback, param));
        }
    }

    /**
     * Runs InitGameTask on a new background thread, so this call returns before initialization
     * finishes.
     */
    public void initGame(ValueCallback callback) {
        new Thread(new InitGameTask(this, callback)).start();
    }
}
