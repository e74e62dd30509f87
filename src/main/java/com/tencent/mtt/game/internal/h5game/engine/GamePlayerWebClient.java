/*
 * Receives web view callbacks for an H5 game and turns them into ge_* messages and calls on an
 * IGameEngineRuntimeProxy. onGameInit stores the game URL and arms loading. A page start on the
 * same host, or ResourceProgressListener's download start, launches a LoadProgressTask thread that
 * reports progress every 500 ms. A matching page finish or an error ends that thread. The volatile
 * loading and loadError flags are shared between the web callbacks and that thread, and
 * ResourceProgressListener writes progress as the base the thread's reports build on. Requests
 * such as login, pay and share are forwarded to the runtime proxy with the page's callback.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.log.GameLogger;
import com.tencent.mtt.game.export.IGamePlayerWebViewClient;
import com.tencent.mtt.game.internal.gameplayer.GameEngineProxy;
import com.tencent.mtt.game.internal.h5game.resource.ResourceManager;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerWebClient implements IGamePlayerWebViewClient {
    /**
     * Replaced by setEngine; ExitTask and LoadEndTask read it when they run, so a swap also
     * affects tasks already queued.
     */
    IGameEngineRuntimeProxy engine;
    private String gameUrl;
    /**
     * Bound to the main looper so posted tasks run on the UI thread whichever thread posts them.
     */
    Handler mainHandler;
    private volatile boolean loading;
    /**
     * Gates both start and finish reporting; the finish clears it, so later pages report nothing
     * until the next onGameInit.
     */
    private boolean gameInited;
    private volatile boolean loadError;
    /**
     * Base percentage, 0 to 100, from resource download and unzip, written by
     * ResourceProgressListener.
     */
    int progress = 0;
    private static final String TAG = "GamePlayerWebViewClient";

    public GamePlayerWebClient(IGameEngineRuntimeProxy engine) {
        this.engine = engine;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    final void onGameLoadStarted() {
        // Ignored while a load is already running or before onGameInit, so repeated page starts
        // launch only one progress thread.
        if (!this.loading && this.gameInited) {
            GameLogger.log(TAG, "onGameLoadStarted");
            JSONObject param = new JSONObject();
            try {
                param.put("type", "ge_load_game_start");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.engine.x5GamePlayer_send_msg(param);
            this.loading = true;
            new Thread(new LoadProgressTask()).start();
        }
    }

    // Reports simulated page-load progress every 500 ms until loading ends or the attempts run out.
    class LoadProgressTask implements Runnable {
        private float progressFraction = 0;

        private LoadProgressTask() {
        }

        private void updateProgress(int loadProgress) {
            GameLogger.log("PageLoadProgress", "Progress: " + loadProgress);
            // Scales the simulated value into the room left above the base: with progress 50 and
            // loadProgress 10 this reports 50 + 10 * 50 / 100 = 55.
            reportProgress(progress + loadProgress * (100 - progress) / 100);
        }

        @Override
        public void run() {
            float totalProgress = 0;
            for (int i = 0; i < 100; i++) {
                if (loading) {
                    // Each tick adds a shrinking step of 1.00, 0.99, 0.98 and so on, so
                    // totalProgress is 1 after the first tick, about 2 after the second, and only
                    // about 50 after all 100.
                    progressFraction = (float) (100 - i) / 100.0f;
                    totalProgress += progressFraction;
                    updateProgress((int) totalProgress);
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An error ends the thread without a report, because each path that sets
                    // loadError has already sent the network error itself.
                    if (loadError) {
                        return;
                    }
                    // Ending early without an error reports 100 before the finish task is posted to
                    // the main looper.
                    updateProgress(100);
                    if (mainHandler != null) {
                        mainHandler.post(new LoadEndTask(GamePlayerWebClient.this));
                    }
                    return;
                }
            }
            // Reached after 100 ticks of 500 ms, about 50 seconds, with loading still true; the
            // load then ends as a network error.
            GameLogger.log(TAG, "Load Timeout");
            loadError = true;
            loading = false;
            onGameLoadError();
        }
    }

    private void reportProgress(int loadProgress) {
        GameLogger.log("LoadProgress", "Progress: " + loadProgress);
        JSONObject param = new JSONObject();
        try {
            param.put("type", "ge_loading_progress");
            // Progress is sent as a string, for example "55", alongside a constant size of "10".
            param.put("progress", loadProgress + "");
            param.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.engine.x5GamePlayer_send_msg(param);
    }

    private void onGameLoadFinished() {
        if (!this.gameInited) {
            return;
        }

        GameLogger.log(TAG, "onGameLoadFinished");
        // The end message normally comes from the progress thread once it sees loading turn false;
        // this branch posts it only when no handler exists yet.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler();
            this.mainHandler.postDelayed(new LoadEndTask(this), 500);

        }

        // Setting loading false is what lets the progress thread report 100 and post LoadEndTask
        // on its next tick.
        this.loading = false;
        this.gameInited = false;
    }

    private void onGameLoadError() {
        GameLogger.log(TAG, "onGameLoadError");
        // Callers set loadError first, so a running progress thread sees both flags and exits
        // without posting the end message.
        this.loading = false;
        JSONObject param = new JSONObject();
        try {
            param.put("type", "ge_network_err");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.engine.x5GamePlayer_send_msg(param);
    }

    public void setEngine(IGameEngineRuntimeProxy engine) {
        this.engine = engine;
    }

    @Override
    public void doCreateShortCut(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "sendtodesktop " + param.toString());
        this.engine.x5GamePlayer_send_to_desktop(param, callback);
    }

    @Override
    public void doExit() {
        GameLogger.log(TAG, "doExit");
        // Stopping is posted to the main looper rather than done on the calling thread.
        mainHandler.post(new ExitTask(this));
    }

    @Override
    public void doGetAvailableLoginType(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "getAvailableLoginType " + param.toString());
        this.engine.x5GamePlayer_getAvailableLoginType(param, callback);
    }

    @Override
    public void doGetFriendIds(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "getgamefriends " + param.toString());
        this.engine.x5GamePlayer_get_game_friends(param, callback);
    }

    @Override
    public void doGetUserInfo(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "getuserinfo " + param.toString());
        this.engine.x5GamePlayer_getUserInfo(param, callback);
    }

    @Override
    public void doLogin(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "login " + param.toString());
        this.engine.x5GamePlayer_login(param, callback);
    }

    @Override
    public void doLogout(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "logout " + param.toString());
        this.engine.x5GamePlayer_logout(param, callback);
    }

    @Override
    public void doOpenTopicCircle(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "openTopicCircle " + param.toString());
        this.engine.x5GamePlayer_open_topicCircle(param, callback);
    }

    @Override
    public void doPay(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "pay " + param.toString());
        this.engine.x5GamePlayer_pay(param, callback);
    }

    @Override
    public void doRefreshToken(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "refreshtoken " + param.toString());
        this.engine.x5GamePlayer_refresh_token(param, callback);
    }

    @Override
    public void doSendMsg(JSONObject param) {
        GameLogger.log(TAG, "doSendMsg " + param);
        this.engine.x5GamePlayer_send_msg(param);
    }

    @Override
    public void doShare(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "share " + param.toString());
        this.engine.x5GamePlayer_share(param, callback);
    }

    @Override
    public void doShowAd(JSONObject param, ValueCallback callback) {
        GameLogger.log(TAG, "doShowAd " + param);
        // Only a GameEngineProxy can run the action; with any other proxy the callback is not
        // invoked.
        if (this.engine instanceof GameEngineProxy) {
            ((GameEngineProxy) this.engine).runGameAction(param, callback);
        }

    }

    @Override
    public void doShowMoreGame(JSONObject param, final ValueCallback webCallback) {
        GameLogger.log(TAG, "doShowMoreGame " + param);
        // Answers at once with result -1 and msg Unimplemented, without consulting the runtime
        // proxy.
        JSONObject result = new JSONObject();
        try {
            result.put("result", -1);
            result.put("msg", "Unimplemented");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webCallback.onReceiveValue(result);
    }

    @Override
    public Object getValue(String strKey) {
        if (this.engine == null) {
            return null;
        }
        return this.engine.x5GamePlayer_get_value(strKey);
    }

    @Override
    public File loadResource(String res, String gameId) {
        return ResourceManager.getInstance().getResourceFile(res, gameId);
    }

    @Override
    public void onGameInit(String url) {
        GameLogger.log(TAG, "onGameInit " + url);
        try {
            // Encoding and then restoring : / ? = & and # keeps the URL readable by Uri.parse
            // while escaping other characters, so a plain URL with a path and query comes back
            // unchanged but a space becomes +.
            this.gameUrl = URLEncoder.encode(url, "UTF-8");
            gameUrl = gameUrl.replaceAll("%3A", ":");
            gameUrl = gameUrl.replaceAll("%2F", "/");
            gameUrl = gameUrl.replaceAll("%3F", "?");
            gameUrl = gameUrl.replaceAll("%3D", "=");
            gameUrl = gameUrl.replaceAll("%26", "&");
            gameUrl = gameUrl.replaceAll("%23", "#");
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameLogger.log(TAG, "onGameInit url encoded " + gameUrl);
        this.loadError = false;
        this.gameInited = true;
    }

    @Override
    public void onInvalidGameUrl() {
        GameLogger.log(TAG, "onInvalidGameUrl");

        this.loadError = true;
        onGameLoadError();
    }

    @Override
    public void onPageFinished(String url) {
        // After an error, page finishes are ignored until onGameInit or onPageReload clears the
        // flag.
        if (this.loadError) {
            return;
        }

        GameLogger.log(TAG, "onPageFinished " + url);
        Uri gameHostUri = Uri.parse(url);
        Uri hostUri = Uri.parse(this.gameUrl);
        // Only a page whose host equals the game URL's host counts, so finishes of pages from
        // other hosts are ignored.
        if (gameHostUri != null && hostUri != null && gameHostUri.getHost() != null && gameHostUri.getHost().equals(hostUri.getHost())) {
            onGameLoadFinished();
        }

    }

    @Override
    public void onPageReload() {
        GameLogger.log(TAG, "onPageReload");
        // Only the error flag is cleared; gameInited is not set again here, so a reload reports
        // start and finish only if no finish has happened since onGameInit.
        this.loadError = false;
    }

    @Override
    public void onPageStarted(final String url, Bitmap bitmap) {
        if (this.loadError) {
            return;
        }
        GameLogger.log(TAG, "onPageStart " + url);
        Uri gameHostUri = Uri.parse(url);
        Uri hostUri = Uri.parse(this.gameUrl);
        if (gameHostUri != null && hostUri != null && gameHostUri.getHost() != null && gameHostUri.getHost().equals(hostUri.getHost())) {
            onGameLoadStarted();
        }
    }

    @Override
    public void onReceivedError(final String url, int errorCode) {
        GameLogger.log(TAG, "onReceivedError Type: " + errorCode + " Url: " + url);
        this.loadError = true;
        onGameLoadError();
    }

    @Override
    public void preloadResources(Context context, String url, String gameId, boolean showProgress, ValueCallback callback) {
        // The showProgress value becomes the listener's preload flag, which
        // ResourceProgressListener checks before touching progress or starting the load report.
        ResourceManager.getInstance().preload(context, url, gameId, -1, new ResourceProgressListener(this, showProgress, callback));
    }
}
