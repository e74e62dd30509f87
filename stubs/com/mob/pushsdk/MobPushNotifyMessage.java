/* Stand-in for MobPush (not served): a pushed message and its extras (a test fills them through getExtrasMap()). */
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {
    private final HashMap<String, String> extras = new HashMap<>();

    public HashMap<String, String> getExtrasMap() {
        return extras;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{extras=" + extras + "}";
    }
}
