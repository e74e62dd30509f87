/* Stand-in for the H5 game SDK's host client of the embedding API (not served): the default host service client of the game's Activity. */
package com.tencent.mttgame.sdk;

import android.app.Activity;

import com.tencent.h5game.sdk.priv.TBSGameServiceClient;

class GamePlayerHost extends TBSGameServiceClient {
    GamePlayerHost(X5GameSDK sdk, Activity activity) {
        super(activity);
    }
}
