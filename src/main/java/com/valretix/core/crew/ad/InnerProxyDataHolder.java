/*
 * Holds four identifiers for an ad source: the platform's name and id, this SDK's block id and the
 * third-party block id, each read through a getter.
 */
package com.valretix.core.crew.ad;

public class InnerProxyDataHolder {
    protected String platformName;
    protected String ourBlockID;
    protected String thirdPartBlockID;
    protected String platformID;

    /**
     * The constructor is protected, so instances come from subclasses or this package.
     */
    protected InnerProxyDataHolder(String platformName, String ourBlockID, String thirdPartBlockID, String platformID) {
        this.platformName = platformName;
        this.ourBlockID = ourBlockID;
        this.thirdPartBlockID = thirdPartBlockID;
        this.platformID = platformID;
    }

    public String getOurBlockID() {
        return ourBlockID;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getThirdPartBlockID() {
        return thirdPartBlockID;
    }
}
