/* Stand-in for the H5 game SDK's share result (not served): the JSON answer of a share that was not done. */
package com.tencent.h5game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class H5GameShareResult {
    public static JSONObject createFailedResult(int code) {
        return result(-1, code, "share failed");
    }

    public static JSONObject createCancelResult() {
        return result(-2, 0, "share cancelled");
    }

    private static JSONObject result(int result, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
