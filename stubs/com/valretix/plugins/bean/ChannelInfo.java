/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one config name of an ad network mapped to
 * its adapter class. */
package com.valretix.plugins.bean;

public class ChannelInfo {
    private final String key;
    private final String qualifiedClassName;

    public ChannelInfo(String key, String qualifiedClassName) {
        this.key = key;
        this.qualifiedClassName = qualifiedClassName;
    }

    public String getKey() {
        return key;
    }

    public String getQualifiedClassName() {
        return qualifiedClassName;
    }
}
