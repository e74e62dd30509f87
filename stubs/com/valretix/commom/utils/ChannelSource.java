/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the channel id written into the package;
 * none is written here, so it is null and IdsUtil falls back to the manifest. */
package com.valretix.commom.utils;

import android.content.Context;

public final class ChannelSource {
    private static final ChannelSource INSTANCE = new ChannelSource();

    public static ChannelSource getInstance(Context context) {
        return INSTANCE;
    }

    public String getChannel() {
        return null;
    }
}
