/* Stand-in for MobPush (not served): takes and keeps the receivers and the alias; no message arrives by itself. */
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }

    public static void deleteAlias() {
        alias = null;
    }
}
