/*
 * Coordinates ads for the whole process. It builds AdFloatView instances, requests ad data through
 * the service locator's ad service, and keeps a small synchronized cache that preloading fills.
 * preloadAd requests type 0 and hands the reply to CacheCallback, which stores a successful,
 * unexpired response under key 0. fetchAdData serves a still-valid cached entry once; otherwise it
 * makes a fresh request, and AdRequestListener delivers the outcome to the caller. It also keeps
 * the bottom ad height in memory, mirrored to GameSettingManager.
 */
package com.tencent.mtt.game.internal.gameplayer.ad;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.GameAdResponse;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.internal.gameplayer.settings.GameSettingManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance;

    private int bottomAdHeight = 0;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdFloatView createAdView(Context context, int closeMode, String adUrl, String report_click, String report_show, int width, int height) {
        AdFloatView adFloatView = new AdFloatView(context);
        adFloatView.setShowStatUrl(report_show);
        adFloatView.loadAd(adUrl);

        adFloatView.setAdSize(width, height);

        // Only closeMode 1 hides the close button; any other value leaves it visible.
        if (closeMode == 1) {
            adFloatView.setCloseButtonVisible(false);
        }

        return adFloatView;
    }

    /**
     * Keys are autoboxed Integer ad types and values are GameAdResponse objects; CacheCallback is
     * the only writer and always uses key 0.
     */
    Map cache = Collections.synchronizedMap(new HashMap());

    public void preloadAd(String gameId, String idScene) {
        // Type 0 is the only type preloaded, which matches the key CacheCallback stores under.
        requestAd(0, gameId, idScene, new CacheCallback(this));
    }

    public void setBottomAdHeight(int bottomAdHeight) {
        // Preferences are written only on a change, e.g. calling with 120 twice commits once.
        if (this.bottomAdHeight != bottomAdHeight) {
            this.bottomAdHeight = bottomAdHeight;
            GameSettingManager.getInstance().setBottomAdHeight(this.bottomAdHeight);
        }
    }

    public void fetchAdData(int idAdType, String gameId, String idScene, ValueCallback callback) {
        GameAdResponse response = null;
        if (cache != null) {
            // idAdType is autoboxed to Integer, so only type 0 can ever hit, since that is the
            // only key written.
            response = (GameAdResponse) cache.get(idAdType);
            if (response != null) {
                long current = System.currentTimeMillis();
                // A hit is single-use: it goes to the callback and is then removed, so the next
                // fetch goes to the network. An entry that has expired stays in the map and a new
                // request is made.
                if (current < response.expireTimeMillis) {
                    callback.onReceiveValue(response);
                    cache.remove(idAdType);
                    return;
                }
            }
        }

        requestAd(idAdType, gameId, idScene, callback);
    }

    private void requestAd(int idAdType, String gameId, String idScene, ValueCallback callback) {
        //组装请求参数
        GameAdPayload payload = new GameAdPayload();
        payload.adType = idAdType;
        payload.gameId = gameId;
        payload.placeId = idScene;

        //组装结果参数
        GameAdResponse responseData = new GameAdResponse();
        GameServiceLocator.getInstance().getAdService()
                .requestAd(payload, new AdRequestListener(this, responseData, callback));

        // Every request, preloads included, logs a trigger quality event with id 17.
        GameStatEventInfo eventInfo = GameStatEventInfo.createTriggerStatEvent(17);
        GamePlayerStatistics.getInstance().statGameQuality(eventInfo);
    }

    public int getBottomAdHeight() {
        // A value of 0 or less falls back to the persisted height, whose default is 0. A stored 0
        // therefore causes a re-read on every call.
        if (bottomAdHeight <= 0) {
            bottomAdHeight = GameSettingManager.getInstance().getBottomAdHeight();
        }
        return bottomAdHeight;
    }
}
