/* Stand-in for the Sigmob ad SDK (not served): start options, taken and not used. */
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey) {
    }
}
