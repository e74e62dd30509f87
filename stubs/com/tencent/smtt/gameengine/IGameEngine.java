/* Stand-in for the X5 game engine interface (not served): what the player asks of a game engine. */
package com.tencent.smtt.gameengine;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

public interface IGameEngine {
    void game_engine_set_runtime_proxy(IGameEngineRuntimeProxy proxy);
    void game_engine_init(String data);
    View game_engine_get_view();
    Object game_engine_get_value(String key);
    Object game_engine_invoke_method(String method, Bundle ext);
    void game_engine_send_msg(JSONObject msg);
    void game_engine_onPause();
    void game_engine_onResume();
    void game_engine_onStop();
}
