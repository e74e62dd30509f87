/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): collects which blocks the config lists;
 * nothing is collected here. */
package com.valretix.adutil.collect;

import java.util.Iterator;

public final class ADTransportManager {
    private ADTransportManager() {
    }

    public static void collectADInfo(int adType, Iterator<String> blockIds) {
    }
}
