/* Stand-in for MobSDK commons (not served): no Mob back end hands out a device id here. */
package com.mob.commons.authorize;

public class DeviceAuthorizer {
    public static String authorize(Object product) {
        return null;
    }
}
