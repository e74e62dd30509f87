/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the director of ad type 1; its script
 * waits for the server config, which is not served. */
package com.valretix.core.crew.ad.video;

import com.valretix.core.crew.Director;
import com.valretix.core.crew.Script;

public class VideoDirector extends Director {
    public VideoDirector() {
        super(new Script() {
            @Override
            protected int setADType() {
                return 1;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return false;
            }
        }, new VideoTheater());
    }

    @Override
    public void callFail(int eventCode, String errorMsg) {
    }
}
