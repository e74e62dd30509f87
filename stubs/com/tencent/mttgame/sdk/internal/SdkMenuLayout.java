/* Stand-in for the H5 game SDK's float menu layer of the embedding API (not served): a full-size layer that holds the menu. */
package com.tencent.mttgame.sdk.internal;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameMenuController;
import com.tencent.mttgame.sdk.X5GameSDK;

import java.util.List;

public class SdkMenuLayout extends FrameLayout {
    public SdkMenuLayout(Activity activity, GameMenuController menu, X5GameSDK.IFloatMenuListener listener, List menuList) {
        super(activity);
        addView(menu.getView());
    }
}
