/*
 * Loads the stored config text, parses it, publishes the result to SdkConfigHolder and then
 * reports app info.
 */
package com.calsator.libs.sdks;

import android.app.Application;

import com.calsator.libs.data.SdkConfigSource;
import com.calsator.libs.request.ReportClient;

public class SdkInitializer {
    public static boolean initialized = false;

    public static void applyConfig(Application app, SdkInitBean config) {
        // initialized only reflects whether this call's config was non-null. A null config returns
        // early and leaves the holder's previous config in place.
        initialized = config != null;
        if (!initialized) {
            return;
        }
        SdkConfigHolder.getInstance().setConfig(config);
    }

    /**
     * 初始化广告配置
     *
     * @param context application上下文
     */
    public static void init(Application context, String appId) {
        SdkInitBean config = SdkInitBean.parse(SdkConfigSource.getConfigText(SdkConfigSource.CONFIG_KEY));
        applyConfig(context, config);
        // The report is sent even when the config failed to parse.
        ReportClient.getInstance().reportAppInfo(appId);
    }
}
