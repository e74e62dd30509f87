/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 10; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.nativeADV2;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class NativeDirector extends Director {
    public NativeDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 10;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new NativeTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
