/* Stand-in for the Baidu mobile ad SDK (not served): banner callbacks. */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView view);
    void onAdShow(JSONObject info);
    void onAdClick(JSONObject info);
    void onAdFailed(String reason);
    void onAdSwitch();
    void onAdClose(JSONObject info);
}
