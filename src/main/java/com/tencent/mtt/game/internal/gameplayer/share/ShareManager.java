/*
 * Forwards desktop-shortcut and share requests from a game to an IGamePlayerService and returns
 * the outcome through a ValueCallback. Each request is wrapped in a result callback from this
 * package, which adapts the service's result object before it reaches the caller. When no service
 * was given, a service-unavailable result is delivered at once instead.
 */
package com.tencent.mtt.game.internal.gameplayer.share;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {
    private IGamePlayerService service;
    private long lastShareTime;

    public ShareManager(IGamePlayerService service) {
        this.service = service;
    }

    public void sendToDesktop(String url, String title, Bitmap bitmap, ValueCallback callback) {
        Log.d("ShareManager", "sendToDesktop " + title);
        // Without a service the failure is reported synchronously as JSON, the same shape
        // ShortcutResultCallback delivers. The callback is invoked without a null check, so a
        // caller must supply one.
        if (service == null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new IGamePlayerService.CreateShortCutResult(
                        GameResultCode.RET_SERVICE_UNAVAILABLE,
                        "service not available"
                ).composeJSON();
            } catch (JSONException e) {
                jsonObject = new JSONObject();
                e.printStackTrace();
            }
            callback.onReceiveValue(jsonObject);
            return;
        }
        service.doCreateShortCut(
                url,
                bitmap,
                new ShortcutResultCallback(this, callback),
                title
        );
    }


    public void share(JSONObject options, ValueCallback callback) {

        if (System.currentTimeMillis() - lastShareTime < 0) {
            return;
        }
        if (options == null) {
            options = new JSONObject();
        }
        // The time is recorded before the service check, so an attempt that finds no service still
        // counts as the last share.
        lastShareTime = System.currentTimeMillis();
        if (service == null) {
            if (callback != null) {
                callback.onReceiveValue(new IGamePlayerService.ShareResult(
                        GameResultCode.RET_SERVICE_UNAVAILABLE,
                        0));
            }
            return;
        }
        String url = options.optString("url");
        String title = options.optString("title");
        String description = options.optString("description");
        // Each option is read under its camelCase key first, then under the snake_case spelling.
        // For example, {"img_url":"a.png"} gives imgUrl "a.png"; a missing key yields an empty
        // string, or -1 for toApp.
        String imgUrl = options.optString("imgUrl", options.optString("img_url"));
        String imgTitle = options.optString("imgTitle", options.optString("img_title"));
        String cusTxt = options.optString("cusTxt", options.optString("cus_txt"));
        int toApp = options.optInt("toApp", options.optInt("to_app", -1));
        // The whole options object is also passed as a JSON string alongside the extracted fields.
        service.doShare(
                url,
                title,
                description,
                imgUrl,
                imgTitle,
                cusTxt,
                toApp,
                new ShareResultCallback(this, callback),
                options.toString()
        );
    }
}
