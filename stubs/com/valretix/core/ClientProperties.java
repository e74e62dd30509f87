/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the SDK's settings, set by ValreTixAdSDK.init. */
package com.valretix.core;

import android.content.Context;

public final class ClientProperties {
    public static Context sApplicationContext;
    public static String sAppKey = "";
    public static boolean isDebug;
    public static boolean allowShowPageWhenScreenLock;
    public static boolean useTextureView;
    /** The download confirm policy; no config sets it, so 0. */
    public static int mDownloadConfirmPolicy;

    private ClientProperties() {
    }
}
