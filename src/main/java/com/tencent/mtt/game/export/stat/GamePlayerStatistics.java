/*
 * Keeps one process-wide set of game context (game id, channel, an open id, a sandbox value and a
 * play time) and attaches it to events sent through GameWebHelper.dispatchTask. Callers register
 * these values first and then report. statEvent and statShare build a GameStatEventInfo and pass
 * it to statGameQuality, which drops repeated boot events and fills missing user fields from
 * UserInfoManager. It then calls statGameQualityStatic, which turns the event into named string
 * parameters. The static path reads the same singleton for the game id and sandbox value, so
 * registered state applies even when it is called directly.
 */
package com.tencent.mtt.game.export.stat;

import android.text.TextUtils;

import com.tencent.mtt.game.base.b.GameWebBridge;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameSwitchHelper;
import com.tencent.mtt.game.base.d.GameWebHelper;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class GamePlayerStatistics
{

    /**
     * Created lazily by getInstance; every register, stat and report call reads and writes the
     * fields below on this one object.
     */
    private static GamePlayerStatistics sInstance;
    private String mGameId      = "";
    private String mCh          = "";
    private String mQbOpenid    = "";
    /**
     * Zero means no sandbox: statGameQualityStatic prefixes the expand text only when this is
     * non-zero.
     */
    private int    mSandboxEnv  = 0;
    private long   mPlayTime    = 0;
    private final static String TAG = "GamePlayerStatistics";

    private GamePlayerStatistics() { }

    /**
     * Tears down GameWebHelper and then resets game id, channel and open id to "" and the sandbox
     * value to 0; play time is left as is.
     */
    public void deRegister()
    {
        GameWebHelper.destroy();
        deRegisterGame();
        deRegisterChannel();
        deregisterQbOpenId();
        deRegisterSandboxEnv();
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized GamePlayerStatistics getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new GamePlayerStatistics();
        }
        return sInstance;
    }

    public void registerGame(String gameId)
    {
        GameLogHelper.logEvent(TAG, "registerGame: " + gameId);
        // Null or empty ids are logged but ignored, so the previously registered id stays in
        // place; only deRegisterGame clears it.
        if (!TextUtils.isEmpty(gameId))
        {
            this.mGameId       = gameId;
        }
    }

    public void deRegisterGame()
    {
        GameLogHelper.logEvent(TAG, "deRegisterGame: " + this.mGameId);
        this.mGameId       = "";
    }

    public void registerChannel(String ch)
    {
        GameLogHelper.logEvent(TAG, "registerChannel: " + ch);
        // Same rule as registerGame: an empty channel keeps the old value.
        if (!TextUtils.isEmpty(ch))
        {
            this.mCh      = ch;
        }
    }

    public void deRegisterChannel()
    {
        GameLogHelper.logEvent(TAG, "deRegisterChannel: " + this.mCh);
        this.mCh      = "";
    }

    public void registerQbOpenId(String qbOpenId)
    {
        GameLogHelper.logEvent(TAG, "registerQbOpenId: " + qbOpenId);
        // An empty id keeps the old value; a registered id later overrides any open id taken from
        // the user info in statGameQuality.
        if (!TextUtils.isEmpty(qbOpenId))
        {
            this.mQbOpenid = qbOpenId;
        }
    }

    public void deregisterQbOpenId()
    {
        GameLogHelper.logEvent(TAG, "deregisterQbOpenId");
        this.mQbOpenid = "";
    }

    public void registerSandboxEnv(int sandboxEnv)
    {
        GameLogHelper.logEvent(TAG, "registerSandboxEnv: " + sandboxEnv);
        // Any int is stored, including 0, which has the same effect as deRegisterSandboxEnv.
        this.mSandboxEnv = sandboxEnv;
    }

    public void deRegisterSandboxEnv()
    {
        GameLogHelper.logEvent(TAG, "deRegisterSandboxEnv");
        this.mSandboxEnv = 0;
    }

    public String getGameId()
    {
        return mGameId;
    }

    public String getCh()
    {
        return mCh;
    }

    public String getQbOpenId()
    {
        return mQbOpenid;
    }

    public int getSandboxEnv()
    {
        return mSandboxEnv;
    }

    public void recordPlayTime(long duration)
    {
        GameLogHelper.logEvent(TAG, "recordPlayTime: " + duration);
        // Replaces the stored value rather than adding to it; clearPlayTime resets it to 0.
        this.mPlayTime = duration;
    }

    public long getPlayTime()
    {
        return this.mPlayTime;
    }

    public void clearPlayTime()
    {
        GameLogHelper.logEvent(TAG, "clearPlayTime");
        this.mPlayTime = 0;
    }

    public void statEvent(int eventType, int eventResult, int errorCode, int errorCodeExtra, String expand)
    {
        // Only the five given fields are set; the rest keep the defaults of GameStatEventInfo, and
        // statGameQualityStatic sends those fields as "" when they equal -100.
        GameStatEventInfo gameQualityInfo = new GameStatEventInfo();
        gameQualityInfo.eventResult = eventResult;
        gameQualityInfo.eventType = eventType;
        gameQualityInfo.errorCode = errorCode;
        gameQualityInfo.extraErrCode = errorCodeExtra;
        gameQualityInfo.expand = expand;
        statGameQuality(gameQualityInfo);
    }

    public void statShare(int eventType, int eventResult, int errorCode, int errorCodeExtra, int shareItem, String expand)
    {
        // Same as statEvent plus shareItem, which can come from shareAppIdToStaticsId.
        GameStatEventInfo gameQualityInfo = new GameStatEventInfo();
        gameQualityInfo.eventResult = eventResult;
        gameQualityInfo.eventType = eventType;
        gameQualityInfo.errorCode = errorCode;
        gameQualityInfo.extraErrCode = errorCodeExtra;
        gameQualityInfo.shareItem = shareItem;
        gameQualityInfo.expand = expand;
        statGameQuality(gameQualityInfo);
    }

    // Remembers the event and filters out repeated boot events with the same result
    private boolean isValidBootEvent(GameStatEventInfo gameQualityInfo)
    {
        // The new event is stored before any check, so even a dropped event becomes the reference
        // for the next one.
        GameStatEventInfo lastBootEvent = this.mLastBootEvent;
        this.mLastBootEvent = gameQualityInfo;
        if (gameQualityInfo == null) {
            return false;
        }
        if (lastBootEvent == null) {
            return true;
        }

        // Two result-2 boot events in a row: the second is dropped.
        if (lastBootEvent.eventResult == 2 &&
                gameQualityInfo.eventResult == 2) {
            return false;
        }
        // A second result-1 event with errorCode 0 is dropped, but one with a non-zero errorCode
        // still passes, e.g. last result 1, new result 1, errorCode 5 gives true.
        if (lastBootEvent.eventResult == 1 &&
                gameQualityInfo.eventResult == 1
                && gameQualityInfo.errorCode == 0) {
            return false;
        }

        return true;
    }

    public void statGameQuality(GameStatEventInfo gameQualityInfo)
    {
        // Only event type 10 goes through the duplicate filter; all other types are always
        // reported.
        if(gameQualityInfo.eventType == 10
                && !isValidBootEvent(gameQualityInfo))
            return;
        if(!TextUtils.isEmpty(mGameId))
        {
            GameUserInfo gameUserInfo = UserInfoManager.getInstance().getUserInfo(mGameId);
            if(gameUserInfo != null)
            {
                if(TextUtils.isEmpty(gameQualityInfo.qbopenid))
                    gameQualityInfo.qbopenid = gameUserInfo.qbOpenId;
                // Login type is derived only when the caller left it at -100: user type 1 gives 0,
                // 2 gives 1, 3 gives 3, any other gives 2.
                if(gameQualityInfo.loginType == -100)
                {
                    switch(gameUserInfo.type)
                    {
                        case 1:
                            gameQualityInfo.loginType = 0;
                            break;
                        case 2:
                            gameQualityInfo.loginType = 1;
                            break;
                        case 3:
                            gameQualityInfo.loginType = 3;
                            break;
                        default:
                            gameQualityInfo.loginType = 2;
                    }
                }
            }
            // Overwrites any gameId the caller set, whenever a game is registered.
            gameQualityInfo.gameId = mGameId;
        }

        // Applied after the user-info fill, so a registered open id wins over the one from
        // UserInfoManager.
        if(!TextUtils.isEmpty(mQbOpenid))
        {
            gameQualityInfo.qbopenid = mQbOpenid;
        }

        statGameQualityStatic(gameQualityInfo, mCh);
    }

    /**
     * Lighter overload: no boot filtering and no login type fill; a non-empty gameId argument
     * takes precedence over the registered game.
     */
    public void statGameQuality(GameStatEventInfo gameQualityInfo, String gameId)
    {
        if (!TextUtils.isEmpty(gameId))
        {
            gameQualityInfo.gameId = gameId;
        }

        if (!TextUtils.isEmpty(mQbOpenid))
        {
            gameQualityInfo.qbopenid = mQbOpenid;
        }

        statGameQualityStatic(gameQualityInfo, mCh);
    }

    private static String  getNetwork()
    {
        // Checks run in this order and the first one that holds picks the label; if none holds,
        // "unkown" is returned.
        if (!GameSwitchHelper.isAdEnabled())
        {
            return "none";
        }
        else if (GameSwitchHelper.isSoundEnabled())
        {
            return "wifi";
        } else if (GameSwitchHelper.isVibrateEnabled())
        {
            return "2g";
        } else if (GameSwitchHelper.isLandscape())
        {
            return "3g";
        } else if (GameSwitchHelper.isDarkMode())
        {
            return "4g";
        } else
        {
            return "unkown";
        }

    }

    /**
     * Last boot event seen by isValidBootEvent, null until the first type-10 event.
     */
    GameStatEventInfo mLastBootEvent = null;
    /**
     * Maps "1" to 2, "3" to 1, "4" to 0, "8" to 3; null and any other string give 4.
     */
    public static int shareAppIdToStaticsId(String shareAppId)
    {
        if (shareAppId == null) {
            return 4;
        }
        if (shareAppId.equals("1")) {
            return 2;
        }
        if (shareAppId.equals("3")) {
            return 1;
        }
        if (shareAppId.equals("4")) {
            return 0;
        }
        if (shareAppId.equals("8")) {
            return 3;
        }
        return 4;
    }
    public static void statGameQualityStatic(GameStatEventInfo gameQualityInfo, String ch)
    {

        List<GameWebBridge.StatParam> params = new ArrayList<GameWebBridge.StatParam>();
        // Falls back to the registered game only when the event carries no id, so ids set by the
        // overload with gameId are kept.
        if (TextUtils.isEmpty(gameQualityInfo.gameId)
                && !TextUtils.isEmpty(getInstance().mGameId))
        {
            gameQualityInfo.gameId = getInstance().mGameId;
        }
        params.add(new GameWebBridge.StatParam("game_id", gameQualityInfo.gameId));
        params.add(new GameWebBridge.StatParam("qbopenid", gameQualityInfo.qbopenid));
        // -100 marks a field as unset and is sent as "", e.g. loginType -100 gives "" while 0
        // gives "0"; extra_error_code below treats 0 as unset instead.
        params.add(new GameWebBridge.StatParam("loginType", gameQualityInfo.loginType != -100 ? String.valueOf(gameQualityInfo.loginType) : ""));
        params.add(new GameWebBridge.StatParam("share_item", gameQualityInfo.shareItem != -100 ? String.valueOf(gameQualityInfo.shareItem) : ""));
        params.add(new GameWebBridge.StatParam("event_type", gameQualityInfo.eventType != -100 ? String.valueOf(gameQualityInfo.eventType) : ""));
        params.add(new GameWebBridge.StatParam("event_result", gameQualityInfo.eventResult != -100 ? String.valueOf(gameQualityInfo.eventResult) : ""));
        params.add(new GameWebBridge.StatParam("error_code", gameQualityInfo.errorCode != -100 ? String.valueOf(gameQualityInfo.errorCode) : ""));
        params.add(new GameWebBridge.StatParam("extra_error_code", gameQualityInfo.extraErrCode != 0 ? String.valueOf(gameQualityInfo.extraErrCode) : ""));
        params.add(new GameWebBridge.StatParam("phase", gameQualityInfo.phase != -100 ? String.valueOf(gameQualityInfo.phase) : ""));
        params.add(new GameWebBridge.StatParam("cost", gameQualityInfo.cost != -100 ? String.valueOf(gameQualityInfo.cost) : ""));
        String expand = gameQualityInfo.expand;
        // With sandbox value 1 and expand "x" the sent text is "SandboxEnv:1, x"; a null expand
        // becomes "SandboxEnv:1, null" through string concatenation.
        if (getInstance().getSandboxEnv() != 0)
        {
            expand = "SandboxEnv:" + String.valueOf(getInstance().getSandboxEnv()) + ", " + gameQualityInfo.expand;
        }
        params.add(new GameWebBridge.StatParam("expand", expand));
        params.add(new GameWebBridge.StatParam("ch", ch));
        params.add(new GameWebBridge.StatParam("net", getNetwork()));

        params.add(new GameWebBridge.StatParam("pluginVer", gameQualityInfo.pluginVer));
        params.add(new GameWebBridge.StatParam("engineName", gameQualityInfo.engineName));

        // The third argument is true only for event results 0 and 1; the fourth comes from the
        // event's own mIsSync flag.
        GameWebHelper.dispatchTask("mtt_h5game_event", params, gameQualityInfo.eventResult == 0
                                        || gameQualityInfo.eventResult == 1,
                                 gameQualityInfo.mIsSync);

        GameLogHelper.logEvent(TAG, "doStat: " + String.format("event:%s %s", "mtt_h5game_event", params));
    }

    public void reportSandboxStatus(boolean enabled, int reason)
    {
        // Sends the registered game id, "1" or "0" for enabled, and the reason as text, with both
        // dispatch flags false.
        List<GameWebBridge.StatParam> params = new ArrayList<GameWebBridge.StatParam>();
        params.add(new GameWebBridge.StatParam("game_id", mGameId));
        params.add(new GameWebBridge.StatParam("on", enabled ? "1" : "0"));
        params.add(new GameWebBridge.StatParam("reason", String.valueOf(reason)));
        GameWebHelper.dispatchTask("mtt_h5game_sandbox", params, false, false);
    }

    public void reportBlockedFileAccess(String filePath, int operMode, boolean isNative) {
        // The stack field is always sent empty; unlike the sandbox report, this one passes true as
        // the third dispatch argument.
        List<GameWebBridge.StatParam> params = new ArrayList<GameWebBridge.StatParam>();
        params.add(new GameWebBridge.StatParam("game_id", mGameId));
        params.add(new GameWebBridge.StatParam("path", filePath));
        params.add(new GameWebBridge.StatParam("mode", String.valueOf(operMode)));
        params.add(new GameWebBridge.StatParam("native", isNative? "1" : "0"));
        params.add(new GameWebBridge.StatParam("stack", ""));
        GameWebHelper.dispatchTask("mtt_h5game_file_block", params, true, false);
    }
}
