/* Stand-in for the H5 game SDK's sign-in bubble click (not served): sign-in is not offered, so a click does nothing. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

class LoginBubbleClick implements View.OnClickListener {
    LoginBubbleClick(GameMenuController controller, int direction, String url) {
    }

    @Override
    public void onClick(View v) {
    }
}
