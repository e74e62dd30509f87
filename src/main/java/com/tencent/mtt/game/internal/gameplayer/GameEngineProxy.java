/*
 * Bridges a game engine runtime to the hosting GamePlayer. The engine calls the x5GamePlayer_
 * methods, which either answer directly (config values, loading messages, URL loading) or wrap the
 * request in a small Runnable handed to ThreadHelper.post. Those tasks read the package-private
 * host field and pass the engine's ValueCallback to a host manager, mostly wrapped in
 * ResultCallback, which turns a Jsonifyable result into JSON for the engine. Directory paths are
 * fixed once in the constructor from the downloader's data and sdcard roots, while jarPath and
 * soPath stay null until setJarSoPath is called.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.mtt.game.base.b.GameDownloader;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameSwitchHelper;
import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.internal.gameplayer.thread.ThreadHelper;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameEngineProxy implements IGameEngineRuntimeProxy {

    /**
     * Package-private; every task in this package reaches the host's managers through proxy.host.
     */
    GamePlayer host;
    private Context context;
    private String gameDir;
    /**
     * These directory strings stay empty when the constructor gets a null context, because
     * initDirs then returns early.
     */
    private String tokenDir = "";
    private String cacheDir = "";
    private String dexDir = "";
    private String sdcardCacheDir = "";
    /**
     * Both are null until setJarSoPath is called; x5GamePlayer_get_value returns them as they are.
     */
    private String jarPath;
    private String soPath;
    private GameDownloader pathProvider;

    static String TAG = "GameEngineProxy";
    /**
     * Last progress value parsed from a ge_loading_progress message; starts at 0.
     */
    private int progress;

    /**
     * The downloader supplies the data and sdcard roots. The running game id becomes gameDir,
     * which is appended later to the per-game directory paths.
     */
    public GameEngineProxy(GamePlayer _host, Context c, String runningGameId) {
        host = _host;
        context = c;
        pathProvider = GameServiceLocator.getInstance().getDownloader(c);
        setGameDir(runningGameId);
        initDirs(c);
    }

    private void initDirs(Context c) {
        if (c == null) return;
        // The names end with a slash so x5GamePlayer_get_value can append gameDir directly. If
        // getDataDir returns "/d/" and gameDir is "g1", TokenDir becomes "/d/game_token/g1/".
        tokenDir = pathProvider.getDataDir() + "game_token/";
        cacheDir = pathProvider.getDataDir() + "game_cache/";
        sdcardCacheDir = pathProvider.getSdcardDir() + "game_cache/";
        dexDir = pathProvider.getDataDir() + "game_dex/";
    }

    public void setGameDir(String s) {
        gameDir = s;
    }

    public void setJarSoPath(String jar, String so) {
        GameLogHelper.logEvent(TAG, "setJarSoPath jar:" + jar);
        GameLogHelper.logEvent(TAG, "setJarSoPath so:" + so);
        jarPath = jar;
        soPath = so;
    }

    /**
     * A null options object is answered at once with result -1. Otherwise the ad type is posted
     * and result 0 is reported, whatever showAd later does.
     */
    public void runGameAction(JSONObject options, ValueCallback callback) {
        if (options == null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("result", -1);
                ret.put("msg", "Options is null");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onReceiveValue(ret);
            return;
        }
        // A missing type field defaults to 0.
        int type = options.optInt("type", 0);
        ThreadHelper.post(new GameTypeTask(this, type));
        JSONObject ret = new JSONObject();
        try {
            ret.put("result", 0);
            ret.put("msg", "OK");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(ret);
    }

    @Override
    public void x5GamePlayer_getAvailableLoginType(final JSONObject options, final ValueCallback _cb) {
        ThreadHelper.post(new AvailableLoginTypeTask(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_getUserInfo(final JSONObject options, final ValueCallback _cb) {
        ThreadHelper.post(new UserInfoTask(this, options, _cb));
    }


    @Override
    public void x5GamePlayer_get_game_friends(JSONObject options, ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_get_game_friends :" + options.toString());
        ThreadHelper.post(new GameFriendsTask(this, options, _cb));
    }

    @Override
    public Object x5GamePlayer_get_value(String key) {
        Log.d(TAG, "x5_get_value key=" + key);
        if (key.equalsIgnoreCase("version")) {
            // Returned as a boxed Integer.
            return 64;
        } else if (key.equalsIgnoreCase("SoPath") || key.equalsIgnoreCase("LibDir")) {
            return soPath;
        } else if (key.equalsIgnoreCase("TokenDir")) {
            return tokenDir + gameDir + File.separator;
        } else if (key.equalsIgnoreCase("CacheDirInSdcard")) {
            // mkdirs creates the .nomedia path as a directory together with any missing parents,
            // so the sdcard cache root exists before a per-game path is returned.
            File f = new File(sdcardCacheDir + ".nomedia");
            if (!f.exists()) {
                Log.d(TAG, "x5_get_value mkdirs for .nomedia");
                f.mkdirs();
            }
            return sdcardCacheDir + gameDir + File.separator;
        } else if (key.equalsIgnoreCase("CacheDir")) {
            return cacheDir + gameDir + File.separator;
        } else if (key.equals("jarPath")) {
            return jarPath;
        } else if (key.equalsIgnoreCase("DexDir")) {
            // Created on first request; unlike the cache keys, no gameDir is appended, so every
            // game gets the same dex directory.
            File f = new File(dexDir);
            if (!f.exists()) {
                try {
                    Log.d(TAG, "x5_get_value mkdir dir=" + dexDir);
                    f.mkdir();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return dexDir;
        } else if (key.equals("AdSupport")) {
            return GameSwitchHelper.isAdEnabled();
        }
        return null;
    }

    @Override
    public Object x5GamePlayer_invoke_Method(String method, Bundle data) {
        // Only loadUrl is handled. It returns doOpenUrl's result for a non-empty url found in the
        // JSON string under the data key. It returns Boolean.FALSE when host, client or data is
        // missing, the url is empty or the JSON is malformed, and null for any other method.
        if ("loadUrl".equals(method)) {
            if (host != null && host.getGamePlayerClient() != null && data != null) {
                String paramStr = data.getString("data");
                try {
                    JSONObject params = new JSONObject(paramStr);
                    String url = params.optString("url", "");
                    if (!TextUtils.isEmpty(url)) {
                        return host.getGamePlayerClient().doOpenUrl(url, host.getRunningGame());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return Boolean.FALSE;
        }

        return null;
    }

    @Override
    public void x5GamePlayer_login(final JSONObject options, final ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_login:" + options.toString());
        try {
            options.put("gameName", host.getGameInfo().gameName);
            options.put("gameIconUrl", host.getGameInfo().gameIconUrl);
            options.put("game_run_url", host.getGameInfo().runUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadHelper.post(new LoginTask(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_logout(final JSONObject options, final ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_logout:" + options.toString());
        ThreadHelper.post(new LogoutTask(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_open_topicCircle(JSONObject options, ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_open_topicCircle :" + options.toString());

        ThreadHelper.post(new TopicCircleTask(this, _cb));
    }

    @Override
    public void x5GamePlayer_pay(final JSONObject options, final ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_pay :" + options.toString() + " Timestamp: " + System.currentTimeMillis());
        try {
            // Adds the game name, and the run URL under the key url, then posts PayTask2, which
            // goes to the plugin manager rather than the stat manager.
            options.put("gameName", host.getGameInfo().gameName);
            options.put("url", host.getGameInfo().runUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadHelper.post(new PayTask2(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_refresh_token(final JSONObject options, final ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_refresh_token :" + options.toString());
        ThreadHelper.post(new RefreshTokenTask(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_send_msg(JSONObject options) {
        if (options == null || host == null) {
            return;
        }
        String type = options.optString("type", "");
        Log.d(TAG, "x5_send_msg:" + type);
        if (type.equals("ge_load_game_start")) {
            // Shows 0 without resetting the progress field.
            host.showLoadingView(0);
        } else if (type.equals("ge_load_game_end")) {
            host.showGameView();
        } else if (type.equals("ge_loading_progress")) {
            String s = options.optString("progress", "");
            try {
                // A non-numeric progress is ignored and the previous value is shown again: after
                // "40", a value "abc" shows 40 again.
                progress = Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
            host.showLoadingView(progress);
            Log.d(TAG, "x5_send_msg progress:" + s);
        } else if (type.equals("ge_network_err")) {
            host.showNetworkError();
        } else if (type.equals("ge_storage_full")) {
            Toast.makeText(context, "存储空间不足，请清理后再运行游戏", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_runtime_check_fail")) {
            Toast.makeText(context, "游戏引擎校验失败", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_game_res_check_fail")) {
            Toast.makeText(context, "游戏资源校验失败", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_game_need_update_runtime")) {
            Toast.makeText(context, "请重新启动浏览器", Toast.LENGTH_LONG).show();
        } else if (type.equals("msg_game_stop")) {
            host.showAd(0);
        }
    }


    @Override
    public void x5GamePlayer_send_to_desktop(JSONObject options, ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_send_to_desktop :" + options.toString());
        // Builds a new parameter object from host.gameInfo; the engine's options are only logged.
        // The icon bitmap is read here and handed to the task.
        JSONObject param = new JSONObject();
        try {
            param.put("gameName", host.gameInfo.gameName);
            param.put("url", host.gameInfo.gameSchemeUrl);
            param.put("gameId", host.gameInfo.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap b = host.gameInfo.gameIconBitmap;
        ThreadHelper.post(new SendToDesktopTask(this, param, b, _cb));
    }

    @Override
    public boolean x5GamePlayer_set_value(String key, Object o) {
        return false;
    }

    @Override
    public void x5GamePlayer_share(final JSONObject options, final ValueCallback _cb) {
        Log.d(TAG, "x5GamePlayer_share :" + options.toString());

        // The engine's options object is changed in place before posting.
        try {
            options.put("from_where", 19);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadHelper.post(new ShareTask(this, options, _cb));
    }

    @Override
    public void x5GamePlayer_stop_game_engine() {
        Log.d(TAG, "x5_stop_game_engine");
        host.exit();
    }

    /**
     * Adapts a host manager's result to the engine callback: the result must implement
     * Jsonifyable, and its JSON, not the object, is passed on.
     */
    static class ResultCallback implements ValueCallback {
        private ValueCallback callback;
        private String tag;

        ResultCallback(ValueCallback cb, String tag) {
            this.callback = cb;
            this.tag = tag;
        }

        /**
         * Logs the JSON string under the task's tag, then sends the engine a JSONObject. Any
         * Throwable from building the JSON or from the engine callback is printed and swallowed,
         * and the engine then receives nothing.
         */
        public void dispatchResult(IGamePlayerService.Jsonifyable resultObj) {
            try {
                String jsonStr = resultObj.composeJSON().toString();
                GameLogHelper.logEvent(TAG, this.tag + " callback: jsonStr: " + jsonStr);
                callback.onReceiveValue(resultObj.composeJSON());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onReceiveValue(Object o) {
            dispatchResult((IGamePlayerService.Jsonifyable) o);
        }
    }
}
