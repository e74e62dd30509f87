/* Stand-in for the H5 game SDK's token refresh result (not served): the JSON answer of a refresh. */
package com.tencent.h5game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class H5GameRefreshTokenResult {
    public static JSONObject createAuthExpiredResult(int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", -3);
            result.put("code", code);
            result.put("msg", "auth expired");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
