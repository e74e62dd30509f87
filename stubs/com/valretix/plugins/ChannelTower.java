/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): fills a factory with the adapters that the
 * network channel factories in the tree list for its ad type. */
package com.valretix.plugins;

import com.valretix.factory.BaiduChannelFactory;
import com.valretix.factory.GDTChannelFactory;
import com.valretix.factory.KuaishouChannelFactory;
import com.valretix.factory.QYSChannelFactory;
import com.valretix.factory.ToutiaoChannelFactory;
import com.valretix.plugins.factory.ITelevision;

public final class ChannelTower {
    private ChannelTower() {
    }

    public static void injectADConfigTo(ITelevision television) {
        String type = television.televisionType();
        BaiduChannelFactory.injectTo(type, television.getConfigBox());
        GDTChannelFactory.injectTo(type, television.getConfigBox());
        KuaishouChannelFactory.injectTo(type, television.getConfigBox());
        QYSChannelFactory.injectTo(type, television.getConfigBox());
        ToutiaoChannelFactory.injectTo(type, television.getConfigBox());
    }
}
