/*
 * Drives one game session. run() parses the launch JSON into gameInfo, picks a download mode,
 * creates or retargets a GameEngineProxy and asks EngineDownloadManager to fetch the engine, with
 * this object as listener. Download and install callbacks become numeric progress states, which
 * notifyClient forwards to the client on the main thread through NotifyProgressTask. A successful
 * install hands the engine over by a handler message, so initGameEngine runs on the main looper
 * and either attaches the engine's view or reports -6. pause, resume and exit drive both the
 * engine and the RunningStat timer, and releaseEngine tears the session down so run() can start
 * another.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.c.BaseTaskQueue;
import com.tencent.mtt.game.base.c.GameTaskQueue;
import com.tencent.mtt.game.base.d.GameFileHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.IGamePlayer;
import com.tencent.mtt.game.export.IGamePlayerClient;
import com.tencent.mtt.game.export.IGamePlayerClientExtension;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameInfo;
import com.tencent.mtt.game.internal.gameplayer.payment.PaymentService;
import com.tencent.mtt.game.internal.gameplayer.account.AccountService;
import com.tencent.mtt.game.internal.gameplayer.share.ShareManager;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameCommunityManager;
import com.tencent.mtt.game.internal.gameplayer.gameengine.EngineDownloadManager;
import com.tencent.mtt.game.internal.gameplayer.gameengine.EngineDownloadState;
import com.tencent.mtt.game.internal.gameplayer.gameengine.GameEngineListener;
import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.SandboxManager;
import com.tencent.mtt.game.internal.gameplayer.utils.EngineUtils;
import com.tencent.mtt.game.internal.gameplayer.runningstat.RunningStat;
import com.tencent.smtt.gameengine.IGameEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayer
        implements Handler.Callback,
        IGamePlayer,
        IGamePlayerClient.GameEngineLoaderDelegate,
        GameEngineListener
{
    /**
     * Optional; onNeedDownloadEngine passes a download request to it only when it is set.
     */
    private IGamePlayerClientExtension clientExtension = null;
    /**
     * Assigned only in handleMessage from the install message and nulled by releaseEngine; retry
     * reads null as "engine not installed yet" and downloads again.
     */
    private IGameEngine gameEngine;
    /**
     * The last info reported by onDownloadStart or onInstallSuccess; buildEngineInfo and
     * getPluginVersion read it and fall back to null or "" while it is unset.
     */
    private GameEngineInfo engineInfo;
    /**
     * Created on the first run() and reused after that; later runs only point it at the new engine
     * name.
     */
    private GameEngineProxy runtimeProxy;
    // client/statmanager/sharemanager/pluginmanager
    private IGamePlayerService gamePlayerService;
    /**
     * showLoadingView sends its notification only while this is non-null.
     */
    private View gameView;

    public GameInfo gameInfo = new GameInfo();
    /**
     * Progress codes recorded by NotifyProgressTask, skipping a code equal to the last one;
     * releaseEngine does not clear it, so steps build up across runs of the same player.
     */
    public ArrayList startSteps = new ArrayList();
    /**
     * resume calls the engine's onResume only when this flag was set by pause.
     */
    private boolean paused;
    /**
     * Makes run() return early; it is set once parsing succeeds and cleared by releaseEngine or a
     * failed engine init.
     */
    private boolean started;
    /**
     * Passed to EngineDownloadManager; run() only ever sets it to 1 or 2, never back to 0, so a
     * mode chosen once stays for later runs.
     */
    private int downloadMode = 0; // 0:normal 1:debug 2:local engine
    private Context context;
    private AccountService statManager;
    private ShareManager shareManager;
    private PaymentService pluginManager;

    /**
     * Bound to the main looper with this object as callback, so posted tasks and install messages
     * run on the main thread whatever thread sends them.
     */
    private Handler handler;
    RunningStat playTimer;
    IGamePlayerClient client;

    public GamePlayer(Context context, IGamePlayerClient client)
    {
        GameLogHelper.logEvent("GamePlayer", "GamePlayer ctx:" + context + " proxy:" + client);
        handler = new Handler(Looper.getMainLooper(), this);
        this.context = context;
        this.client = client;
        this.playTimer = new RunningStat();
    }


    /**
     * Runs from handleMessage on the main looper. It installs the proxy before init so the engine
     * has it during game_engine_init, then fetches the view. An exception or a null view counts as
     * failure and reports -6. The detail is the stack trace flattened to one line and URL-encoded,
     * or "mView is null" when nothing was thrown.
     */
    private void initGameEngine() {
        String warnInfo = null;
        // The timer starts before engine init, so the recorded play time includes init time.
        playTimer.onStart(gameInfo.gameId);
        boolean hasError = false;
        Throwable throwable = null;
        try
        {
            gameEngine.game_engine_set_runtime_proxy(this.runtimeProxy);
            GameLogHelper.logEvent("GamePlayer", "init str:" + gameInfo.gameRunJsonStr);
            gameEngine.game_engine_init(gameInfo.gameRunJsonStr);
            this.gameView = gameEngine.game_engine_get_view();
        }
        catch (Throwable e)
        {
            throwable = e;
            e.printStackTrace();
            hasError = true;
        }
        if (this.gameView == null) {
            hasError = true;
        }
        if (!hasError)
        {
            client.doAttachGameView(this.gameView, getRunningGame());
            GameLogHelper.logEvent("GamePlayer", "game_engine_get_view");
        }
        else {
            if (throwable != null) {
                warnInfo = EngineUtils.getStackTraceString(throwable);
                if (!TextUtils.isEmpty(warnInfo)) {
                    // Newlines are removed before encoding so the detail stays on one line; if
                    // encoding throws, the flattened but unencoded text is still reported.
                    warnInfo = warnInfo.replace("\n", " ");
                    try {
                        warnInfo = URLEncoder.encode(warnInfo, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    GameLogHelper.logEvent("GamePlayer", "excetpion " + warnInfo);
                }
            } else {
                warnInfo = "mView is null";
            }
            notifyClient(-6, 0, gameInfo.gameName, warnInfo);
            // Clearing started lets a later run() call proceed instead of returning early.
            this.started = false;
        }


    }

    /**
     * Copies every property loaded from the lib path into a flat JSON object. If the data path is
     * non-empty and differs from the lib path ignoring case, its properties are nested under
     * "SoPluginInfo"; for example lib "/a" with data "/A" adds no nested object. It returns null
     * when engineInfo is unset or any exception occurs, including a non-String key or value
     * failing the cast.
     */
    private JSONObject buildEngineInfo() {
        try {
            if (engineInfo != null) {
                JSONObject pluginObj = new JSONObject();
                String libName = engineInfo.getLibName();
                String dataPath = engineInfo.getDataPath();
                Properties pro = EngineUtils.loadProperties(libName,engineInfo.engineName);
                if (pro != null) {
                    java.util.Iterator<Map.Entry<Object, Object>> it = pro.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Object, Object> entry = it.next();
                        pluginObj.put((String)entry.getKey(), (String)entry.getValue());
                    }
                }
                if (!TextUtils.isEmpty(dataPath) && !dataPath.equalsIgnoreCase(libName)) {
                    pro = EngineUtils.loadProperties(dataPath,engineInfo.engineName);
                    if (pro != null) {
                        JSONObject dataPluginObj = new JSONObject();
                        java.util.Iterator<Map.Entry<Object, Object>> it = pro.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Object, Object> entry = it.next();
                            dataPluginObj.put((String)entry.getKey(), (String)entry.getValue());
                        }
                        pluginObj.put("SoPluginInfo",dataPluginObj);
                    }
                }
                GameLogHelper.logEvent("GamePlayer","so pro" + pluginObj.toString());
                return pluginObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops the download first, then pauses and stops the engine, swallowing engine errors so the
     * rest of the teardown still runs. The managers built in setGamePlayerService are kept, but
     * gameView and the service reference are dropped.
     */
    public void releaseEngine() {
        GameLogHelper.logEvent("GamePlayer", "GameEngineProxy.onStop engineName:" + gameInfo.gameEngineName);

        stopDownload();
        if (gameEngine != null) {
            try {
                gameEngine.game_engine_onPause();
                gameEngine.game_engine_onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            gameEngine = null;
        }

        SandboxManager.reset();
        // Must come before gameInfo is replaced, because getRunningGame reads the current
        // gameInfo.
        client.doDetachGameView(this.gameView, getRunningGame());

        started = false;
        gamePlayerService = null;
        gameView = null;
        // A fresh GameInfo means later stopDownload or pauseDownload calls no longer see this
        // game's engine name.
        gameInfo = new GameInfo();
    }

    /**
     * Sends LOAD_START with the given progress as the extra value, but only once an engine view
     * exists.
     */
    public void showLoadingView(int progress) {
        GameLogHelper.logEvent("GamePlayer", "showLoadingViewForRuntimeLoadGame");
        if (gameView != null) {
            notifyClient(GAME_STATE_LOAD_START, progress, this.gameInfo.gameName, "");
        }
    }

    /**
     * Runs NotifyProgressTask inline when BaseTaskQueue reports the main thread, otherwise posts
     * it to the main-looper handler. Negative codes used here mark errors: -1 download failed, -2
     * network or parse error, -3 no space, -5 install failed, -6 init failed.
     */
    public void notifyClient(int progress, int extra, String text, String detail) { // client notification

        NotifyProgressTask task = new NotifyProgressTask(this,progress,extra,text,detail);
        if (BaseTaskQueue.isMainThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * The message reaches handleMessage on the main looper.
     */
    public void sendMessage(int what, Object obj) {
        Message message = handler.obtainMessage(what);
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void onDownloadStart(GameEngineInfo engineInfo) {
        // Stored at download start so later notifications can already report the plugin version
        // through getPluginVersion.
        this.engineInfo = engineInfo;
        notifyClient(GAME_STATE_DOWNLOAD_START, 0, engineInfo.getDisplayName(), "");
    }

    @Override
    public void onDownloadFinish(GameEngineInfo engineInfo, int errorCode) {
        notifyClient(GAME_STATE_DOWNLOAD_FINISH, errorCode, engineInfo.getDisplayName(), "");
    }

    @Override
    public void onDownloadFail(GameEngineInfo engineInfo, int errorCode, int extraErrorCode) {
        GameLogHelper.logEvent("GamePlayer", "onDownloadFail errorCode:" + errorCode + " extraErrorCode:" + extraErrorCode);
        // 0: success, -10: no space, -2: canceled
        if (errorCode != 0) {
            if (errorCode == -10) {
                GameLogHelper.logEvent("GamePlayer", "GameEnginePlayer.onPrepareFinished no space");
                notifyClient(-3, extraErrorCode, engineInfo.getDisplayName(), String.valueOf(GameFileHelper.getCacheSize(context)));
            } else {
                if (errorCode == -2) {
                    notifyClient(-1, extraErrorCode, engineInfo.getDisplayName(), "canceled");
                } else {
                    notifyClient(-1, extraErrorCode, engineInfo.getDisplayName(), "");
                }
            }
        }
    }

    @Override
    public void onInstallSuccess(GameEngineInfo engineInfo, IGameEngine engine) {
        GameLogHelper.logEvent("GamePlayer", "onInstallSuccess " + engineInfo.toString());
        this.engineInfo = engineInfo;
        runtimeProxy.setJarSoPath(engineInfo.getLibName(),engineInfo.getDataPath());
        sendMessage(MSG_INSTALL_GAME_ENGINE_FINISH, engine);
        notifyClient(GAME_STATE_INSTALL_FINISH, 0, engineInfo.getDisplayName(), "");
    }


    @Override
    public boolean onNeedDownloadEngine(EngineDownloadState.Request request, ValueCallback callback) {
        // Defers only with an extension set, a non-null request, a positive count and a kind other
        // than 1; the boolean is true for kind 2 or 3. For example, kind 3 with count 2 calls
        // onNeedDownloadEngine(2, true, this, callback) and returns true, while kind 1 returns
        // false.
        if (this.clientExtension != null && request != null && request.count > 0) {
            if (request.kind != 1) {
                this.clientExtension.onNeedDownloadEngine(request.count, (request.kind == 2 || request.kind == 3), this, callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the icon synchronously on the calling thread and stores it in gameInfo; nothing
     * happens when the icon URL is empty.
     */
    void downloadGameIcon()
    {
        String gameIconUrl = this.gameInfo.gameIconUrl;
        if (TextUtils.isEmpty(gameIconUrl)) {
            return;
        }
        this.gameInfo.gameIconBitmap = GameUtils.downloadIconSync(this.context, gameIconUrl);

    }

    public void showAd(int type)
    {
        GameLogHelper.logEvent("GamePlayer", "showAd type:" + type);
        if (this.client != null) {
            this.client.doShowAd(type);
        }
    }

    @Override
    public void onDownloadProgress(GameEngineInfo engineInfo) {
        // The engine's total size is cast to int and sent as the extra value of the progress
        // state.
        notifyClient(GAME_STATE_DOWNLOAD_PROGRESS, (int)engineInfo.getTotalSize(), engineInfo.getDisplayName(), "");
    }

    @Override
    public void onInstallFail(GameEngineInfo engineInfo, int errorCode) {
        // Install failure is reported as -5; the engine's errorCode is not passed on.
        notifyClient(-5, 0, engineInfo.getDisplayName(), "");

    }

    public PaymentService getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public void onDownloadPaused(GameEngineInfo engineInfo) {

    }

    public ShareManager getShareManager() {
        return this.shareManager;
    }

    @Override
    public void onDownloadResumed(GameEngineInfo engineInfo) {

    }

    /**
     * Builds the share JSON from gameInfo; if a put throws, the partly filled object is still
     * shared. setGamePlayerService must have run first, since shareManager is created there.
     */
    @Override
    public void doShare() {
        JSONObject simpleJson = new JSONObject();
        try {
            simpleJson.put("title", this.gameInfo.gameName);
            simpleJson.put("description", "我正在玩" + this.gameInfo.gameName + "快来和我一块玩吧!");
            simpleJson.put("img_title", this.gameInfo.gameName);
            simpleJson.put("img_url", this.gameInfo.gameIconUrl);
            simpleJson.put("url", this.gameInfo.gameUrl);
            simpleJson.put("from_where", 18);
            simpleJson.put("type", 0);
        }catch (JSONException e){
            e.printStackTrace();
        }
        this.shareManager.share(simpleJson,null);

    }

    public AccountService getStatManager() {
        return this.statManager;
    }

    @Override
    public void onInstallStart(GameEngineInfo engineInfo) {
        notifyClient(GAME_STATE_INSTALL_START, 0, engineInfo.getDisplayName(), "");
    }

    @Override
    public void exit() {
        GameLogHelper.logEvent("GamePlayer", "GamePlayer.exit");
        // The timer is stopped before its duration is read, stored, uploaded and recorded.
        this.playTimer.onExit();
        this.gameInfo.gameRunningTime = this.playTimer.getDuration();
        RunningStat.uploadGameDuration(context,gameInfo.gameRunningTime,playTimer);
        GamePlayerStatistics.getInstance().recordPlayTime(this.gameInfo.gameRunningTime);
        this.releaseEngine();
        // This runs after releaseEngine, so getRunningGame reads the fresh GameInfo, not the
        // finished game's.
        this.client.doCloseGamePlayer(getRunningGame());
    }

    /**
     * Notifies SHOW_GAME first, then queues GameViewTask on GameTaskQueue instead of running it
     * inline.
     */
    public void showGameView() {
        GameLogHelper.logEvent("GamePlayer", "showGameView");
        notifyClient(GAME_STATE_SHOW_GAME, 0, gameInfo.gameName, "");
        GameTaskQueue.getInstance().post(new GameViewTask(this));
    }

    public void showNetworkError() {
        GameLogHelper.logEvent("GamePlayer", "showNetworkErrForLoadingGame");
        notifyClient(-2, 0, gameInfo.gameName, "");
    }

    @Override
    public GameInfo getGameInfo() {
        return this.gameInfo;
    }

    @Override
    public IGamePlayerClient getGamePlayerClient() {
        return this.client;
    }

    @Override
    public IGamePlayerClientExtension getGamePlayerClientExtension() {
        return this.clientExtension;
    }

    @Override
    public IGamePlayerService getGamePlayerService() {
        return this.gamePlayerService;
    }

    @Override
    public JSONObject getRunningGame() {
        if (this.gameInfo == null) {
            return null;
        }
        return this.gameInfo.gameRunJson;
    }

    /**
     * Returns the engine's extraInfo, or "" before any engine info has been reported.
     */
    public String getPluginVersion() {
        if (engineInfo != null) {
            return engineInfo.extraInfo;
        }
        return "";
    }

    /**
     * Acts only on the install-finish message but returns true for every message, so the handler
     * does no handling of its own.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == GamePlayer.MSG_INSTALL_GAME_ENGINE_FINISH) {
            GameLogHelper.logEvent("GamePlayer", "GamePlayer.handleMessage MSG_INSTALL_GAME_ENGINE_FINISH");
            this.gameEngine = ((IGameEngine) message.obj);
            initGameEngine();
        }
        return true;
    }

    /**
     * Four names are answered here without the engine; setQua is a no-op returning null. Any other
     * name goes to the engine when one exists, and a throwable from it yields null.
     */
    @Override
    public Object invokeMiscMethod(String name, Bundle param)
    {
        if ("x5gameframework_getEngineInfo".equals(name)) {
            return buildEngineInfo();
        }
        if ("x5gameframework_setQua".equals(name)) {
            return null;
        }
        if ("x5gameframework_getStartStep".equals(name)) {
            return RunningStat.joinSteps(startSteps);
        }
        if ("x5gameframework_getPluginVersion".equals(name)) {
            return getPluginVersion();
        }

        try {
            if (this.gameEngine != null) {
                return this.gameEngine.game_engine_invoke_method(name, param);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onHoverMenuStateChanged(boolean isShow)
    {
        try {
            JSONObject o = new JSONObject();
            // Tells the engine whether the hover menu is shown; nothing is sent before an engine
            // exists.
            o.put("type",isShow ? "hover_menu_show" : "hover_menu_hide");
            if (this.gameEngine != null) {
                this.gameEngine.game_engine_send_msg(o);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void openGameTopicCircle()
    {
        GameLogHelper.logEvent("GamePlayer", "openGameTopicCircle");
        // With no community URL, GameCommunityManager gets this player and the game id before
        // open() is called; otherwise the client opens the URL along with the running game JSON.
        if (TextUtils.isEmpty(this.gameInfo.gameCommunityUrl)) {
            GameCommunityManager.getInstance().setGamePlayer(this);
            GameCommunityManager.getInstance().setGameId(this.gameInfo.gameId);
            GameCommunityManager.getInstance().open();
        } else if (this.client != null) {
            this.client.doOpenUrl(this.gameInfo.gameCommunityUrl,getRunningGame());
        }
    }

    @Override
    public void pause()
    {
        GameLogHelper.logEvent("GamePlayer", "GameEngineProxy.onPause");
        if (this.gameEngine != null) {
            this.gameEngine.game_engine_onPause();
        }
        // The flag and the timer pause are set even without an engine, so a later resume still
        // resumes the timer. The logged gameRunningTime is only updated in exit.
        this.paused = true;
        this.playTimer.onPause();
        GameLogHelper.logEvent("GamePlayer", "gameTime:" + this.gameInfo.gameRunningTime);
    }

    @Override
    public void pauseDownload()
    {
        // Does the same as stopDownload.
        EngineDownloadManager.getInstance().stopDownload(this.gameInfo.gameEngineName);
    }

    @Override
    public void reset()
    {
        GameLogHelper.logEvent("GamePlayer", "GamePlayer.reset");
        releaseEngine();
    }

    @Override
    public void resume()
    {
        GameLogHelper.logEvent("GamePlayer", "GameEngineProxy.onResume");
        // Requiring paused keeps onResume from reaching the engine without an earlier onPause.
        if ((this.gameEngine != null) && (this.paused)) {
            this.gameEngine.game_engine_onResume();
        }
        this.paused = false;
        this.playTimer.onResume();
    }

    @Override
    public void resumeDownload() {
        // Restarts the download with the current engine name and the mode chosen in run().
        EngineDownloadManager.getInstance().startDownload(this.context, this.gameInfo.gameEngineName, this, this.downloadMode);
    }

    @Override
    public void retry() {
        // Before install, retry restarts the download; afterwards it asks the engine to reload,
        // ignoring a JSON failure.
        if (this.gameEngine == null) {
            resumeDownload();
        } else {
            try {
                JSONObject o = new JSONObject();
                o.put("type", "reload_game");
                this.gameEngine.game_engine_send_msg(o);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void run(JSONObject jsonAll) {
        GameLogHelper.logEvent("GamePlayer", "run:" + jsonAll);
        // A second run while a game is started is ignored until releaseEngine or a failed init
        // clears the flag.
        if (this.started) {
            return;
        }
        try {
            // engineName, gameName, gameIconUrl and gameUrl are required; a missing one throws and
            // reports -2 with the exception message. Fields parsed before that stay in gameInfo
            // and started stays false.
            String engineName = jsonAll.getString("engineName");
            this.gameInfo.gameEngineName = engineName;
            this.gameInfo.gameId = jsonAll.optString("gameId");
            this.gameInfo.gameSchemeUrl =  "http://game.example/h5Detail.html?gameId=" + this.gameInfo.gameId;
            String key = engineName;
            // Both cocos versions share the "cocos" local-engine entry, so useLocalEngine must
            // register them under that key.
            if (("cocos-v2".equals(engineName)) || ("cocos-v3".equals(engineName))) {
                key = "cocos";
            }
            String inputFolder = null;
            if ((GameEngineInfo.configs != null) && (GameEngineInfo.configs.containsKey(key))) {
                inputFolder = (String)GameEngineInfo.configs.get(key);
            }
            boolean hasLocalEngine = (inputFolder != null) && (inputFolder.length() > 0);
            // localDebug wins over a local engine. For example, "cocos-v3" with a non-empty
            // "cocos" folder gives mode 2, but mode 1 if localDebug is true.
            if (jsonAll.optBoolean("localDebug")) {
                this.downloadMode = 1;
            } else if (hasLocalEngine) {
                this.downloadMode = 2;
            }

            String orientation = jsonAll.optString("orientation");
            // Any other orientation value leaves screenOrientation unchanged.
            if (orientation.equals("portrait")) {
                this.gameInfo.screenOrientation = 1;
            } else if (orientation.equals("landscape")) {
                this.gameInfo.screenOrientation = 0;
            }
            this.gameInfo.gameName = jsonAll.getString("gameName");
            this.gameInfo.gameIconUrl = jsonAll.getString("gameIconUrl");
            this.gameInfo.gameUrl = jsonAll.getString("gameUrl");
            this.gameInfo.runUrl = jsonAll.optString("runUrl");
            this.started = true;
            this.gameInfo.gameRunJsonStr =  jsonAll.toString();

        } catch (JSONException e) {
            notifyClient(-2, 0, this.gameInfo.gameName, e.getMessage());
            e.printStackTrace();
        }
        // Runs even after a parse failure, as does the download start below.
        if (runtimeProxy == null)
            runtimeProxy = new GameEngineProxy(this, this.context, gameInfo.gameEngineName);
        else
            runtimeProxy.setGameDir(gameInfo.gameEngineName);
        EngineDownloadManager.getInstance().startDownload(this.context, this.gameInfo.gameEngineName, this, this.downloadMode); // start to load engine

    }
    @Override
    public void setGamePlayerClient(IGamePlayerClient client)
    {
        this.client = client;
    }

    @Override
    public void setGamePlayerClientExtension(IGamePlayerClientExtension clientExtension)
    {
        this.clientExtension = clientExtension;
    }

    @Override
    public void setGamePlayerService(IGamePlayerService service)
    {
        this.gamePlayerService = service;
        // Each call rebuilds all three managers around the new service.
        this.statManager = new AccountService(this.gamePlayerService);
        this.shareManager = new ShareManager(this.gamePlayerService);
        this.pluginManager = new PaymentService(this.gamePlayerService);
    }

    @Override
    public void stopDownload() {
        EngineDownloadManager.getInstance().stopDownload(this.gameInfo.gameEngineName);
    }

    @Override
    public void useLocalEngine(String engineName, String folder) {
        // Takes effect only for later run() calls, which read these configs to choose mode 2.
        GameEngineInfo.putConfig(engineName, folder);
    }

    /**
     * Used only between onInstallSuccess and handleMessage to move the engine onto the main
     * looper.
     */
    private static final int MSG_INSTALL_GAME_ENGINE_FINISH = 100;

    /**
     * Positive codes mark normal progress states; the error codes passed to notifyClient are
     * negative.
     */
    public static final int GAME_STATE_DOWNLOAD_START = 1;//开始下载
    public static final int GAME_STATE_DOWNLOAD_PROGRESS = 2;//下载进度
    public static final int GAME_STATE_DOWNLOAD_FINISH = 3; //下载完成
    public static final int GAME_STATE_INSTALL_START = 4;//开始安装
    public static final int GAME_STATE_INSTALL_FINISH = 5;//安装完成
    public static final int GAME_STATE_LOAD_START = 7; // 开始加载游戏
    public static final int GAME_STATE_SHOW_GAME = 8; // 显示游戏界面
}
