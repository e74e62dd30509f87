/* Stand-in for the H5 game SDK's loading progress drawable (not served): a plain grey bar. */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.graphics.drawable.ColorDrawable;

class LoadingDrawable extends ColorDrawable {
    LoadingDrawable() {
        super(0xFFCCCCCC);
    }

    @Override
    public int getIntrinsicHeight() {
        return 6;
    }

    void stop() {
    }
}
