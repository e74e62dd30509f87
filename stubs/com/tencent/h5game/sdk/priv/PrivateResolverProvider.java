/* Stand-in for the H5 game SDK's private resolver (not served): gives the H5 engine a host web view that loads the game page and reports its page events. */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.h5game.sdk.interfaces.HostWebViewFactory;
import com.tencent.h5game.sdk.interfaces.IHostWebView;
import com.tencent.h5game.sdk.interfaces.IHostWebViewClient;
import com.tencent.mtt.game.export.IGamePlayerPrivateResolver;
import com.tencent.mtt.game.export.IGamePlayerWebViewClient;
import com.tencent.mtt.game.export.IGamePlayerWebViewProxy;

import org.json.JSONObject;

/**
 * One shared resolver makes a new proxy for each game player. Each proxy owns a host web view,
 * sets itself as that view's client and passes page events on to the player's client. loadGame
 * prefers runUrl over gameUrl and reports onInvalidGameUrl when both are empty. reload loads that
 * URL again. onStop destroys the web view.
 */
class PrivateResolverProvider implements IGamePlayerPrivateResolver {
    private static final PrivateResolverProvider instance = new PrivateResolverProvider();

    static PrivateResolverProvider getInstance() {
        return instance;
    }

    @Override
    public IGamePlayerWebViewProxy getGamePlayerWebViewProxy(Context context, IGamePlayerWebViewClient client) {
        return new GameWebViewProxy(context, client);
    }

    private static class GameWebViewProxy implements IGamePlayerWebViewProxy, IHostWebViewClient {
        private final IHostWebView webView;
        private final IGamePlayerWebViewClient client;
        private String gameUrl;

        GameWebViewProxy(Context context, IGamePlayerWebViewClient client) {
            this.client = client;
            webView = HostWebViewFactory.createHostWebView(context);
            webView.setWebViewClient(this);
        }

        @Override
        public boolean loadWebEngine() {
            return true;
        }

        @Override
        public View getView() {
            return webView.getView();
        }

        /** Loads the run URL of the launch data, or its game URL when it has none. */
        @Override
        public void loadGame(JSONObject initData) {
            String runUrl = initData.optString("runUrl");
            gameUrl = TextUtils.isEmpty(runUrl) ? initData.optString("gameUrl") : runUrl;
            if (TextUtils.isEmpty(gameUrl)) {
                client.onInvalidGameUrl();
                return;
            }
            client.onGameInit(gameUrl);
            webView.loadUrl(gameUrl);
        }

        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public void reload() {
            client.onPageReload();
            if (gameUrl != null) {
                webView.loadUrl(gameUrl);
            }
        }

        @Override
        public void onPause() {
            webView.onPause();
        }

        @Override
        public void onResume() {
            webView.onResume();
        }

        @Override
        public void onStop() {
            webView.destroy();
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            client.onPageStarted(url, favicon);
        }

        @Override
        public void onPageFinished(String url) {
            client.onPageFinished(url);
        }

        @Override
        public void onReceivedError(String url, int errorCode) {
            client.onReceivedError(url, errorCode);
        }
    }
}
