/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the root of every ad platform: what the
 * aggregator asks of a platform. */
package com.valretix.platform.base;

import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

public abstract class AtomPlatform {
    /** The ad type, e.g. 7 banner, 2 interstitial, 1 video, 4 splash. */
    public abstract int getPlatformType();

    public abstract String getThirdPartyName();

    public abstract String getPlatformVersion();

    public abstract IPlatformSDKManager getPlatformSDKManager();

    public abstract String getMediaBlockId();

    public abstract String getPlatformTypeName();

    public abstract String getThirdPartyBlockId();

    public abstract int getThirdPartyLevel();

    public abstract String getUniqueId();

    public abstract void initThirdPartySDK(InitCallback callback);

    public abstract boolean isSupported();

    public abstract boolean isSDKInclude();

    public abstract boolean checkBeforeInit();

    public abstract boolean checkBeforePreload();

    public abstract void destroy();
}
