/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 5; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.nativeAD;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class OldNativeDirector extends Director {
    public OldNativeDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 5;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new OldNativeTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
