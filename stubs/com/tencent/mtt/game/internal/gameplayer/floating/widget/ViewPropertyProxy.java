/* Stand-in for the H5 game SDK's view property proxy for old Android (not served): not needed, so views are used directly. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

class ViewPropertyProxy {
    static final boolean enabled = false;

    static View wrap(View view) {
        return view;
    }
}
