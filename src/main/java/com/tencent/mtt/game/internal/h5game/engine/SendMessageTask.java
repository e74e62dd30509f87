/*
 * Main-thread task from game_engine_send_msg that loads the message-posting javascript: URL into
 * the engine's web view, and is skipped when no proxy exists.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import com.tencent.mtt.game.export.IGamePlayerWebViewProxy;

class SendMessageTask implements Runnable {
    final String script;
    final GameEngineImpl engine;

    SendMessageTask(GameEngineImpl engine, String script) {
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
