/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 7; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.banner;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class BannerDirector extends Director {
    public BannerDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 7;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new BannerTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
