/* Stand-in for the X5 game engine runtime proxy (not served): what a game engine asks of the player. */
package com.tencent.smtt.gameengine;

import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IGameEngineRuntimeProxy {
    void x5GamePlayer_send_msg(JSONObject param);
    void x5GamePlayer_send_to_desktop(JSONObject param, ValueCallback callback);
    void x5GamePlayer_getAvailableLoginType(JSONObject param, ValueCallback callback);
    void x5GamePlayer_get_game_friends(JSONObject param, ValueCallback callback);
    void x5GamePlayer_getUserInfo(JSONObject param, ValueCallback callback);
    void x5GamePlayer_login(JSONObject param, ValueCallback callback);
    void x5GamePlayer_logout(JSONObject param, ValueCallback callback);
    void x5GamePlayer_open_topicCircle(JSONObject param, ValueCallback callback);
    void x5GamePlayer_pay(JSONObject param, ValueCallback callback);
    void x5GamePlayer_refresh_token(JSONObject param, ValueCallback callback);
    void x5GamePlayer_share(JSONObject param, ValueCallback callback);
    Object x5GamePlayer_get_value(String strKey);
    void x5GamePlayer_stop_game_engine();
    Object x5GamePlayer_invoke_Method(String method, Bundle data);
    boolean x5GamePlayer_set_value(String key, Object o);
}
