/* Stand-in for the Mintegral ad SDK (not served): init and preload are taken and do nothing. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        return new HashMap<>();
    }

    public void init(Map<String, String> config, Context context) {
    }

    public void preload(Map<String, Object> properties) {
    }
}
