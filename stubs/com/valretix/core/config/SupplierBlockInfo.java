/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a network's block as the native theater
 * describes it. */
package com.valretix.core.config;

public class SupplierBlockInfo {
    private final String thirdPartyName;
    private final String thirdPartyBlockId;
    private String appKey;
    private int adsVersion;

    public SupplierBlockInfo(String thirdPartyName, String thirdPartyBlockId, int limitTime, float rate, String extra, int level) {
        this.thirdPartyName = thirdPartyName;
        this.thirdPartyBlockId = thirdPartyBlockId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAdsVersion(int adsVersion) {
        this.adsVersion = adsVersion;
    }
}
