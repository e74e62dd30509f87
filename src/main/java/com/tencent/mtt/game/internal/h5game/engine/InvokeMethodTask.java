/*
 * Main-thread task from game_engine_invoke_method that loads the built javascript: URL into the
 * engine's web view, doing nothing if the engine has no proxy.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import com.tencent.mtt.game.export.IGamePlayerWebViewProxy;

class InvokeMethodTask implements Runnable {
    final String script;
    final GameEngineImpl engine;

    InvokeMethodTask(GameEngineImpl engine, String script) {
        this.engine = engine;
        this.script = script;
    }

    @Override
    public void run() {
        IGamePlayerWebViewProxy webViewProxy = this.engine.webViewProxy;
        if (webViewProxy != null) {
            webViewProxy.loadUrl(this.script);
        }
    }
}
