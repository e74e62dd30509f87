/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 4; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.splash;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class SplashDirector extends Director {
    public SplashDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 4;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new SplashTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
