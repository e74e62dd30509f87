/* Stand-in for the H5 game SDK's client extension (not served): asked before an engine download. */
package com.tencent.mtt.game.export;

import android.webkit.ValueCallback;

public interface IGamePlayerClientExtension {
    void onNeedDownloadEngine(int count, boolean update, IGamePlayerClient.GameEngineLoaderDelegate delegate, ValueCallback callback);
}
