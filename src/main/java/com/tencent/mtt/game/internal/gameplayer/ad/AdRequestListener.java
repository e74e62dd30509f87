/*
 * Receives the outcome of one ad request. Each of the four outcomes becomes one callback value
 * plus one quality statistic under event id 17. Failures write a result code and message into the
 * pre-made adData object from AdManager.requestAd and deliver that object. Only a non-null,
 * unexpired response is delivered as received. When the callback is null, only the logging and the
 * statistic happen.
 */
package com.tencent.mtt.game.internal.gameplayer.ad;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.GameAdResponse;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

class AdRequestListener implements GameLoadCallback<GameAdPayload, GameAdResponse> {
    final AdManager manager;
    final GameAdResponse adData;
    final ValueCallback callback;

    AdRequestListener(AdManager manager, GameAdResponse adData, ValueCallback callback) {
        this.manager = manager;
        this.adData = adData;
        this.callback = callback;
    }

    @Override
    public void onServiceUnavailable(GameAdPayload data) {
        GameLogHelper.logEvent("GameAdManager", "requestAdData onServiceNotAvailable");
        // -9999 keeps this case apart from the -1 used for transport failure, null data and
        // expiry.
        adData.result = -9999;
        adData.message = "ServiceNotAvailable";
        if (callback != null) {
            callback.onReceiveValue(adData);
        }
        GameStatEventInfo eventInfo = GameStatEventInfo.createErrorStatEvent(
                17,
                1902,
                0,
                adData.message
        );
        GamePlayerStatistics.getInstance().statGameQuality(eventInfo);

    }

    @Override
    public void onRequestFailed(GameAdPayload data, int responseCode, String errorMessage) {
        GameLogHelper.logEvent("GameAdManager", "requestAdData onRequestFailed " + String.format("Status:%s Reason:%s", responseCode, errorMessage));
        adData.result = -1;
        // responseCode is joined to an empty string so that %s receives a String; e.g. 404 and
        // "Not Found" give "Status:404 Reason:Not Found".
        adData.message = String.format("Status:%s Reason:%s", responseCode + "", errorMessage);
        if (callback != null) {
            callback.onReceiveValue(adData);
        }

        GameStatEventInfo eventInfo = GameStatEventInfo.createErrorStatEvent(
                17,
                1900,
                responseCode,
                errorMessage
        );
        GamePlayerStatistics.getInstance().statGameQuality(eventInfo);

    }

    @Override
    public void onResultReceived(GameAdPayload request, GameAdResponse data) {
        GameStatEventInfo eventInfo;
        // A null reply still reaches the caller, as result -1. The stat reuses code 1902 with
        // detail 0.
        if (data == null) {
            GameLogHelper.logEvent("GameAdManager", "requestAdData onReceivedResult, but data = null");
            adData.result = -1;
            adData.message = "Data is null";
            if (callback != null) {
                callback.onReceiveValue(adData);
            }
            eventInfo = GameStatEventInfo.createErrorStatEvent(
                    17,
                    1902,
                    0,
                    adData.message
            );
        } else {
            long current = System.currentTimeMillis();
            // Expiry is checked against the device clock with a strict greater-than. With expire
            // 1000 and current 1000 the response is accepted here, while fetchAdData and
            // CacheCallback, which need current < expire, would not keep it.
            if (current > data.expireTimeMillis) {
                GameLogHelper.logEvent("GameAdManager", String.format("requestAdData onReceivedResult, but Expired. data:%s current:%s", data, current));
                adData.result = -1;
                adData.message = String.format("Expired. Current:%s,Expire:%s", current, data.expireTimeMillis);
                if (callback != null) {
                    callback.onReceiveValue(adData);
                }
                eventInfo = GameStatEventInfo.createErrorStatEvent(
                        17,
                        1901
                );
            } else {
                GameLogHelper.logEvent("GameAdManager", "requestAdData onReceivedResult " + data);
                if (callback != null) {
                    // The service's object is passed on and adData is left untouched.
                    // CacheCallback caches it only if its own result is 0.
                    callback.onReceiveValue(data);
                }
                eventInfo = GameStatEventInfo.createSuccessStatEvent(
                        17
                );
            }
        }

        GamePlayerStatistics.getInstance().statGameQuality(eventInfo);
    }

    @Override
    public void onResponseFailed(GameAdPayload data, int resultCode, String resultMsg) {
        GameLogHelper.logEvent("GameAdManager", "requestAdData onResponseFailed " + String.format("code:%s msg:%s", resultCode, resultMsg));
        // Unlike the other failures, result carries the server's own code, which can be any value;
        // CacheCallback treats only 0 as success.
        adData.result = resultCode;
        adData.message = resultMsg;
        if (callback != null) {
            callback.onReceiveValue(adData);
        }

        GameStatEventInfo eventInfo = GameStatEventInfo.createErrorStatEvent(
                17,
                1902,
                resultCode,
                resultMsg
        );

        GamePlayerStatistics.getInstance().statGameQuality(eventInfo);
    }

}
