/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a native ad's texts and images. */
package com.valretix.adutil.parser;

public class NativeAdBean {
    public String iconUrl;
    public String imageUrl;
    public String title;
    public String desc;
    public String platformName;
    public String ourBlockId;
}
