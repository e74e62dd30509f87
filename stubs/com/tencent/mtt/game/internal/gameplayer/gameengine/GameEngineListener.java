/* Stand-in for the H5 game SDK's engine download listener (not served). */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public interface GameEngineListener {
    void onDownloadStart(GameEngineInfo engineInfo);
    void onDownloadProgress(GameEngineInfo engineInfo);
    void onDownloadPaused(GameEngineInfo engineInfo);
    void onDownloadResumed(GameEngineInfo engineInfo);
    void onDownloadFinish(GameEngineInfo engineInfo, int errorCode);
    void onDownloadFail(GameEngineInfo engineInfo, int errorCode, int extraErrorCode);
    void onInstallStart(GameEngineInfo engineInfo);
    void onInstallSuccess(GameEngineInfo engineInfo, IGameEngine engine);
    void onInstallFail(GameEngineInfo engineInfo, int errorCode);
    boolean onNeedDownloadEngine(EngineDownloadState.Request request, ValueCallback callback);
}
