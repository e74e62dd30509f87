/* Stand-in for the H5 game SDK's ad mask (not served): a plain view under a centred ad. */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.view.View;

class AdMaskView extends View {
    AdMaskView(X5GamePlayerView owner, Context context) {
        super(context);
    }
}
