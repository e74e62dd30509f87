/* Stand-in for the H5 game SDK's web view proxy (not served): the web view an H5 game runs in. */
package com.tencent.mtt.game.export;

import android.view.View;

import org.json.JSONObject;

public interface IGamePlayerWebViewProxy {
    boolean loadWebEngine();

    View getView();

    void loadGame(JSONObject initData);

    void loadUrl(String url);

    void reload();

    void onPause();

    void onResume();

    void onStop();
}
