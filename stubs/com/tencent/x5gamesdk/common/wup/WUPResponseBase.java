/* Stand-in for the X5 game SDK's WUP answer (not served). */
package com.tencent.x5gamesdk.common.wup;

public class WUPResponseBase {
    public Object get(String name) { return null; }
}
