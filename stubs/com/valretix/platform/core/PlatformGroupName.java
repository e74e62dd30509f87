/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a configured platform name split into name
 * and level, e.g. "Toutiao2" gives "Toutiao" and 2. */
package com.valretix.platform.core;

public class PlatformGroupName {
    private final String platformName;
    private final int level;

    public PlatformGroupName(String name) {
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        platformName = name.substring(0, i);
        level = i < name.length() ? Integer.parseInt(name.substring(i)) : 0;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getLevel() {
        return level;
    }
}
