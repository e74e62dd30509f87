/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 2; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.insertstitial;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class InterstitialDirector extends Director {
    public InterstitialDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 2;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new InterstitialTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
