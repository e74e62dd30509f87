/* Stand-in for the H5 game SDK's host app info (not served). */
package com.tencent.mtt.game.base.b;

import android.content.Context;
import android.content.pm.Signature;

import org.json.JSONObject;

public interface GameAppInfo {
    Context getContext();
    void addCommonParams(JSONObject params, JSONObject extra);
    int getEnvironment();
    String getAppKey();
    boolean isTestMode();
    String getGuid();
    Signature getAppSignature();
}
