/* Stand-in for the X5 game SDK's plugin item info (not served). */
package com.tencent.x5gamesdk.common.plugin;

public class QBPluginItemInfo {
    public String md5;
}
