/* Stand-in for the Mob ad SDK (its class is not in the tree): an HTTP answer. */
package com.mob.adsdk.utils;

public class AdResponse {
    public final int code;
    public final boolean success;
    public String content;
    public String body;

    public AdResponse(int code) {
        this.code = code;
        this.success = code == 200;
    }
}
