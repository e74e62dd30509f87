/*
 * Bridges the host's IGameEngine calls to an H5 game running in a web view that the
 * GamePlayerManager resolver supplies. Host commands become javascript: URLs, which
 * InvokeMethodTask or SendMessageTask load on the main thread. Page events and game requests flow
 * back through a GamePlayerWebClient to the runtime proxy given by game_engine_set_runtime_proxy.
 * Most methods use webViewProxy without a null check, so they rely on the resolver having returned
 * one.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.mtt.game.export.IGamePlayerPrivateResolver;
import com.tencent.mtt.game.export.IGamePlayerWebViewProxy;
import com.tencent.mtt.game.internal.gameplayer.GamePlayerManager;
import com.tencent.mtt.game.internal.gameplayer.utils.ThreadUtils;
import com.tencent.smtt.gameengine.IGameEngine;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import org.json.JSONObject;

public class GameEngineImpl implements IGameEngine {
    /**
     * Handed to the web view proxy at construction; its runtime proxy is replaced whenever
     * game_engine_set_runtime_proxy is called.
     */
    private GamePlayerWebClient webClient = new GamePlayerWebClient(this.runtimeProxy);
    /**
     * Package-visible so the posted script tasks can read it; stays null when the manager has no
     * resolver.
     */
    IGamePlayerWebViewProxy webViewProxy;
    private IGameEngineRuntimeProxy runtimeProxy;

    public GameEngineImpl(Context context) {
        IGamePlayerPrivateResolver resolver = GamePlayerManager.getInstance().getGamePlayerPrivateResolver();
        if (resolver != null) {
            this.webViewProxy = resolver.getGamePlayerWebViewProxy(context, this.webClient);
        }

    }

    public boolean loadWebView() {
        // False when no proxy was created, otherwise whatever the proxy's own engine load reports.
        return this.webViewProxy != null && this.webViewProxy.loadWebEngine();
    }

    @Override
    public Object game_engine_get_value(String strKey) {
        return null;
    }

    @Override
    public View game_engine_get_view() {
        Log.d("H5GameEngine", "game_engine_get_view " + this.webViewProxy.getView());
        return this.webViewProxy.getView();
    }

    @Override
    public void game_engine_init(String strData) {
        Log.d("H5GameEngine", "game_engine_init " + strData);

        try {
            // Malformed JSON throws here and is only logged, so no game is loaded.
            JSONObject initData = new JSONObject(strData);
            this.webViewProxy.loadGame(initData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object game_engine_invoke_method(String strMethod, Bundle ext) {
        JSONObject param = new JSONObject();
        try {
            // A null bundle throws inside the try and is only logged, leaving param empty; a
            // failing put keeps the entries copied so far.
            for (String key : ext.keySet()) {

                param.put(key, ext.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For strMethod "function(o){...}" and a bundle holding level=3 this builds
        // javascript:(function(o){...}).call(this, {"level":3}); the method returns null because
        // the script only runs later on the main thread.
        String methodCode = "javascript:(" + strMethod + ").call(this, " + param.toString() + ")";
        ThreadUtils.runOnMainThread(new InvokeMethodTask(this, methodCode));
        return null;
    }

    @Override
    public void game_engine_onPause() {
        try {
            JSONObject param = new JSONObject();
            param.put("type", "app_enter_background");
            this.game_engine_send_msg(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.webViewProxy.onPause();

    }

    @Override
    public void game_engine_onResume() {
        this.webViewProxy.onResume();

        try {
            JSONObject param = new JSONObject();
            param.put("type", "app_enter_foreground");
            this.game_engine_send_msg(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void game_engine_onStop() {
        this.webViewProxy.onStop();

    }

    @Override
    public void game_engine_send_msg(JSONObject msgData) {
        Log.d("H5GameEngine", "game_engine_send_msg " + msgData.toString());
        // optString yields an empty string when type is missing, so the comparison never sees
        // null.
        if (msgData.optString("type").equals("reload_game")) {
            this.webViewProxy.reload();
        } else {
            // The script calls the page's postX5GamePlayerMessage only if it exists and is a
            // function, and swallows any script error, so pages without that hook ignore messages.
            String jsFuncCode = "javascript: try {if(typeof(window.browser.execWebFn)!=\'undefined\' && typeof(eval(window.browser.execWebFn.postX5GamePlayerMessage)) == \'function\') {window.browser.execWebFn.postX5GamePlayerMessage(" + msgData.toString() + ");}}catch(e){}";
            ThreadUtils.runOnMainThread(new SendMessageTask(this, jsFuncCode));
        }
    }

    @Override
    public void game_engine_set_runtime_proxy(IGameEngineRuntimeProxy proxy) {
        this.runtimeProxy = proxy;
        this.webClient.setEngine(this.runtimeProxy);
    }

}
