/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the Video adapters; the network
 * channel factories fill it (ChannelTower). */
package com.valretix.core.factory;

import java.util.HashMap;

import com.valretix.platform.video.BaseVideoPlatform;

public class VideoFactory extends BasePlatformFactory<BaseVideoPlatform> {
    public static VideoFactory getInstance() {
        return (VideoFactory) BasePlatformFactory.getInstance(1);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
    }

    @Override
    public String televisionType() {
        return "Video";
    }
}
