/* Stand-in for the H5 game SDK's hover button timer (not served): scheduled hides do nothing. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.os.Handler;
import android.os.Looper;

class HoverButtonHandler extends Handler {
    HoverButtonHandler(DraggableHoverButton owner, Looper looper) {
        super(looper);
    }
}
