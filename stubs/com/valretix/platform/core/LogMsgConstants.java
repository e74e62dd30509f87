/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): log texts. */
package com.valretix.platform.core;

public final class LogMsgConstants {
    private LogMsgConstants() {
    }

    public static String getParameterEmptyLogger(String parameter) {
        return parameter + " is empty, check the platform config";
    }
}
