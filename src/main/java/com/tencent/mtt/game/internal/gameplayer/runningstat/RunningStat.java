/*
 * Tracks one game session's timing and reports it. onResume, onPause and onExit accumulate
 * foreground time in duration. Once onStart has marked the session started, they also pass that
 * time to the GameStatCenter listener. onEngineEvent turns engine event codes into quality
 * reports: errors, an active time counted between events 2 and 4, a phase from event 4 to 5, and
 * the time since onStart at event 8. uploadGameDuration sends a play-time stat and ends the
 * started state.
 */
package com.tencent.mtt.game.internal.gameplayer.runningstat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.GameStatCenter;
import com.tencent.mtt.game.base.b.GameWebBridge;
import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameWebHelper;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

import java.util.ArrayList;
import java.util.List;

public class RunningStat {
    private long startTimestamp;
    private String gameId;
    private boolean started;
    private long duration;
    /**
     * Starts at construction time, so the first onPause or onExit counts from object creation even
     * without an onResume.
     */
    private long resumeTime = System.currentTimeMillis();
    private long startTime;
    private int progress;

    /**
     * Joins the non-empty parts with commas, e.g. orig "a", steps "1-2" and progress 30 give
     * oldExpand:a,stepStatus:1-2,progress:30. A progress of 0 or less is left out.
     */
    private String buildExpand(String orig, String steps, int progress) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(orig)) {
            sb.append("oldExpand:" + orig);
        }
        if (!TextUtils.isEmpty(steps)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("stepStatus:" + steps);
        }
        if (progress > 0) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("progress:" + progress);
        }
        return sb.toString();
    }

    /**
     * Casts each element to Integer and joins them with dashes, e.g. [4, 7, 9] gives 4-7-9. Null
     * elements are skipped, and null or empty input gives an empty string.
     */
    public static String joinSteps(ArrayList arr) {
        if (arr == null || arr.size() <= 0)
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            Integer val = (Integer) arr.get(i);
            if (val != null) {
                if (i != 0)
                    sb.append("-");
                sb.append(val);
            }
        }
        return sb.toString();
    }

    private void reportError(int errorCode, int extraErrCode,
                             String expand, String pluginVer, String engineName) {
        // Clears the active timer, its total and the phase start, so timing after an error starts
        // again from zero.
        activeStart = activeTime = phaseStart = 0;
        GameStatEventInfo info = new GameStatEventInfo();
        info.eventType = 10;
        info.eventResult = 1;
        info.errorCode = errorCode;
        info.extraErrCode = extraErrCode;
        info.expand = expand;
        info.pluginVer = pluginVer;
        info.engineName = engineName;
        GamePlayerStatistics.getInstance().statGameQuality(info);
    }

    private long activeStart;
    private long activeTime;

    private void startActiveTimer() {
        if (activeStart == 0)
            activeStart = System.currentTimeMillis();
    }

    private void stopActiveTimer() {
        if (activeStart > 0) {
            // activeTime keeps growing across start/stop pairs; only reportError clears it.
            activeTime += (System.currentTimeMillis() - activeStart);
            activeStart = 0;
        }
    }

    private long phaseStart;

    private void reportPhaseCost(int phase, long cost,
                                 String expand, String pluginVer, String engineName) {
        // A zero cost is dropped, so event 4 reports nothing when no active time was ever counted.
        if (cost == 0)
            return; // invalid cost, ignore it

        GameStatEventInfo info = new GameStatEventInfo();
        info.eventType = 10;
        info.eventResult = 3;
        info.phase = phase;
        info.cost = cost;
        info.expand = expand;
        info.pluginVer = pluginVer;
        info.engineName = engineName;
        GamePlayerStatistics.getInstance().statGameQuality(info);
    }

    /**
     * Sends the given duration, not stat's own, in whole seconds (59999 ms becomes 59). A session
     * that was never started, or was already uploaded, sends nothing.
     */
    public static void uploadGameDuration(Context context, long duration, RunningStat stat) {
        if (stat == null)
            return;
        if (stat.started) {
            Log.d("GameRunningStat", "enforceUploadGameDuration:" + duration);
            List<GameWebBridge.StatParam> params = new ArrayList<GameWebBridge.StatParam>();

            params.add(new GameWebBridge.StatParam("appid", GamePlayerStatistics.getInstance().getGameId()));
            params.add(new GameWebBridge.StatParam("qbopenid", GamePlayerStatistics.getInstance().getQbOpenId()));
            params.add(new GameWebBridge.StatParam("channel", GamePlayerStatistics.getInstance().getCh()));
            params.add(new GameWebBridge.StatParam("qua", GameEnvironment.getAppKey()));
            params.add(new GameWebBridge.StatParam("playtime", String.valueOf(duration / 1000)));
            GameWebHelper.dispatchTask("MTT_STAT_H5_PLAY_TIME", params, true, false);

            // Clearing started also stops the later onPause, onResume and onExit listener calls
            // for this session.
            stat.started = false;
        }
    }

    /**
     * 通知游戏退出
     * 统计并上报时长
     */
    public void onExit() {
        GameLogHelper.logEvent("GameRunningStat", "GamePlayer.exit");

        // Adds the time since the last resume, then zeroes resumeTime so a repeated exit or pause
        // adds nothing. For example, a resume at 1000 and an exit at 4000 add 3000 ms.
        if (resumeTime > 0)
            duration += System.currentTimeMillis() - resumeTime;
        resumeTime = 0;
        if (!started) {
            return;
        }

        GameStatCenter.GameStatListener listener = GameStatCenter.getInstance().getStatListener();
        if (listener != null) {
            listener.onGameExit(startTimestamp, gameId, duration);
        }
    }

    public void onEngineEvent(int eventCode, int param,
                              String expand, String steps, String pluginVer, String engineName) {
        long cost;
        GameStatEventInfo info;
        switch (eventCode) {
            case -6:
                reportError(121, 0,
                        buildExpand(expand, steps, progress), pluginVer, engineName);
                break;
            case -5:
                reportError(112, 0,
                        buildExpand(expand, steps, progress), pluginVer, engineName);
                break;
            case -3:
            case -1:
                // Codes -1 and -3 map to 110 and 113, and also pass param as the extra error code.
                reportError(eventCode == -1 ? 110 : 113, param,
                        buildExpand(expand, steps, progress), pluginVer, engineName);
                break;

            // Unlike the other errors, this builds the report inline, so the active and phase
            // timers are not reset.
            case -2:
                info = new GameStatEventInfo();
                info.eventType = 10;
                info.eventResult = 1;
                info.errorCode = 130;
                info.expand = buildExpand(expand, steps, progress);
                info.pluginVer = pluginVer;
                info.engineName = engineName;
                GamePlayerStatistics.getInstance().statGameQuality(info);
                break;

            case 2:
                startActiveTimer();
                break;
            case 3:
                // Events 3 and 7 both store param as progress, which buildExpand adds to later
                // reports.
                progress = param;
                break;
            case 4:
                stopActiveTimer();
                // Reports phase 1 with the total active time, then starts phase 2 timing unless it
                // is already running. For example, event 2 at 1000 and event 4 at 1500 give 500
                // ms, and an event 5 at 2300 then gives 800 ms.
                reportPhaseCost(1, activeTime,
                        buildExpand(expand, steps, progress), pluginVer, engineName);
                if (phaseStart == 0)
                    phaseStart = System.currentTimeMillis();
                break;
            case 5:
                if (phaseStart > 0) {
                    cost = System.currentTimeMillis() - phaseStart;
                    phaseStart = 0;
                    reportPhaseCost(2, cost,
                            buildExpand(expand, steps, progress), pluginVer, engineName);
                }
                break;
            case 7:
                progress = param;
                break;
            case 8:
                // Measured from onStart's startTime. This report bypasses reportPhaseCost, so a
                // zero cost is still sent.
                cost = System.currentTimeMillis() - startTime;
                info = new GameStatEventInfo();
                info.eventType = 10;
                info.eventResult = 3;
                info.phase = 3;
                info.cost = cost;
                info.expand = buildExpand(expand, steps, progress);
                info.pluginVer = pluginVer;
                info.engineName = engineName;
                GamePlayerStatistics.getInstance().statGameQuality(info);
                break;
        }
    }

    /**
     * duration is not reset here, so the listener gets any time accumulated before this start.
     */
    public void onStart(String gameId) {
        startTime = System.currentTimeMillis();
        progress = 0;
        started = true;
        this.gameId = gameId;
        startTimestamp = System.currentTimeMillis();
        GameStatCenter.GameStatListener listener = GameStatCenter.getInstance().getStatListener();
        if (listener != null) {
            listener.onGameStart(startTimestamp, this.gameId, duration);
        }
    }

    public void onResume() {
        // Always restarts the resume clock, even before onStart, so that time still counts toward
        // duration.
        resumeTime = System.currentTimeMillis();
        if (!started) {
            return;
        }
        GameStatCenter.GameStatListener listener = GameStatCenter.getInstance().getStatListener();
        if (listener != null) {
            listener.onGameResume(startTimestamp, gameId, duration);
        }
    }

    public void onPause() {
        GameLogHelper.logEvent("GameRunningStat", "GameEngineProxy.onPause");
        if (resumeTime > 0)
            duration += System.currentTimeMillis() - resumeTime;
        resumeTime = 0;
        if (!started) {
            return;
        }

        GameStatCenter.GameStatListener listener = GameStatCenter.getInstance().getStatListener();
        if (listener != null) {
            listener.onGamePause(startTimestamp, gameId, duration);
        }
    }

    /**
     * Excludes the stretch since the last onResume until onPause or onExit adds it.
     */
    public long getDuration() {
        return duration;
    }
}
