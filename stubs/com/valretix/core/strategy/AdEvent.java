/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a load result of the native and express
 * strategies: type 1 loaded (data holds the ads), type 2 failed (code and message). */
package com.valretix.core.strategy;

public class AdEvent {
    /** No network is served here, so every strategy load ends with this no-ad answer. */
    static final int NO_AD = 1500;
    static final String NO_AD_MSG = "No available platform, no ad.";

    private final int type;
    private final int code;
    private final String message;
    private final Object data;

    AdEvent(int type, int code, String message, Object data) {
        this.type = type;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    static AdEvent noAd() {
        return new AdEvent(2, NO_AD, NO_AD_MSG, null);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
