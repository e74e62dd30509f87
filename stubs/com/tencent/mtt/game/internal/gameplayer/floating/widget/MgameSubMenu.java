/* Stand-in for the H5 game SDK's sub menu of the mgame host (not served): the standard button menu. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.app.Activity;

class MgameSubMenu extends MenuButtonsView {
    MgameSubMenu(Activity activity, GameMenuController host) {
        super(activity, host);
    }
}
