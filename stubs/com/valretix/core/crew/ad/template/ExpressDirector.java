/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 11; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.template;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class ExpressDirector extends Director {
    public ExpressDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 11;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new ExpressTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
