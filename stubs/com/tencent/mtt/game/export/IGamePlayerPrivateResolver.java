/* Stand-in for the H5 game SDK's private resolver (not served): gives the H5 engine its web view. */
package com.tencent.mtt.game.export;

import android.content.Context;

public interface IGamePlayerPrivateResolver {
    IGamePlayerWebViewProxy getGamePlayerWebViewProxy(Context context, IGamePlayerWebViewClient client);
}
