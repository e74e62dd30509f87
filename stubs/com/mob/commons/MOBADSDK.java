/* Stand-in for MobSDK commons (not served): the product tag handed to DeviceAuthorizer. */
package com.mob.commons;

public class MOBADSDK {
}
