/* Stand-in for the X5 game SDK's core set-up (not served): needs nothing here. */
package com.tencent.x5gamesdk.tbs.common.core;

public class CoreInitializer {
    public static void init() {}
}
