/* Stand-in for the H5 game SDK's engine download manager (not served): the built-in H5 engine is the only engine, so it is installed at once and nothing is downloaded. */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.mtt.game.internal.h5game.engine.GameEngineImpl;

public class EngineDownloadManager {
    private static final EngineDownloadManager instance = new EngineDownloadManager();

    public static EngineDownloadManager getInstance() {
        return instance;
    }

    public void startDownload(Context context, String engineName, GameEngineListener listener, int mode) {
        GameEngineInfo info = new GameEngineInfo(engineName);
        listener.onInstallStart(info);
        GameEngineImpl engine = new GameEngineImpl(context);
        if (engine.loadWebView()) {
            listener.onInstallSuccess(info, engine);
        } else {
            listener.onInstallFail(info, -1);
        }
    }

    public void stopDownload(String engineName) {
    }
}
