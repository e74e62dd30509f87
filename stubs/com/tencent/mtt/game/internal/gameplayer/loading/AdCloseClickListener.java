/* Stand-in for the H5 game SDK's ad close listener (not served): ads never show here, so a click does nothing. */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.view.View;

import com.tencent.mtt.game.internal.gameplayer.ad.AdFloatView;

class AdCloseClickListener implements View.OnClickListener {
    AdCloseClickListener(AdDataCallback callback, AdFloatView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
