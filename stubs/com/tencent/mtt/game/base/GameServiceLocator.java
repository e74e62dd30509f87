/* Stand-in for the H5 game SDK's service locator (not served): holds the host service set at start and hands out its parts. */
package com.tencent.mtt.game.base;

import android.content.Context;

import com.tencent.mtt.game.base.b.GameAdLoader;
import com.tencent.mtt.game.base.b.GameAppInfo;
import com.tencent.mtt.game.base.b.GameCrypto;
import com.tencent.mtt.game.base.b.GameDisplay;
import com.tencent.mtt.game.base.b.GameDownloader;
import com.tencent.mtt.game.base.b.GameEventReporter;
import com.tencent.mtt.game.base.b.GameFileManager;
import com.tencent.mtt.game.base.b.GameLogger;
import com.tencent.mtt.game.base.b.GameNetworkGate;
import com.tencent.mtt.game.base.b.GameResources;
import com.tencent.mtt.game.base.b.GameServiceProvider;
import com.tencent.mtt.game.base.b.GameSplashView;
import com.tencent.mtt.game.base.b.GameSwitches;
import com.tencent.mtt.game.base.b.GameWebBridge;

public class GameServiceLocator {
    private static final GameServiceLocator instance = new GameServiceLocator();
    private GameServiceProvider service;
    /** Ad requests end in the no-ad answer. */
    private final GameAdLoader adService = (payload, callback) -> callback.onResultReceived(payload, null);

    public static GameServiceLocator getInstance() { return instance; }

    public void setService(GameServiceProvider service) { this.service = service; }

    public GameAdLoader getAdService() { return adService; }
    public GameAppInfo getAppInfo() { return service == null ? null : service.getAppInfo(); }
    public HostInfo getHostInfo() { return null; }
    public GameCrypto getCrypto() { return service == null ? null : service.getCrypto(); }
    public GameDisplay getDisplay() { return service == null ? null : service.getDisplay(); }
    public GameDisplay getScreen() { return getDisplay(); }
    public GameDownloader getDownloader(Context context) { return service == null ? null : service.createDownloader(context); }
    public GameDownloader getEnvironment(Context context) { return getDownloader(context); }
    public GameEventReporter getEventReporter() { return service == null ? null : service.getEventReporter(); }
    public GameFileManager getFileManager() { return service == null ? null : service.getFileManager(); }
    public GameLogger getLogger() { return service == null ? null : service.getLogger(); }
    public GameNetworkGate getNetworkGate() { return service == null ? null : service.getNetworkGate(); }
    public GameResources getResources() { return service == null ? null : service.getResources(); }
    public GameSwitches getSwitches() { return service == null ? null : service.getSwitches(); }
    public GameWebBridge getWebBridge() { return service == null ? null : service.getWebBridge(); }
    public GameWebBridge getHostService() { return getWebBridge(); }
    public GameSplashView createSplashView(Context context) { return service == null ? null : service.createSplashView(context); }

    /** Host identity for ad statistics; the stand-in has none. */
    public interface HostInfo {
        String getAppSignature();
        String isTestMode();
    }
}
