/*
 * Callback handed to the menu controller's fetchUserInfo. When invoked, it builds an SdkMenuLayout
 * from the SDK's activity, the controller, the float-menu listener and the menu list, tags it with
 * id 1000001, and adds it to the decor view. X5GameSDK.showFloatMenu looks up that same id to
 * remove an earlier layout.
 */
package com.tencent.mttgame.sdk;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameMenuController;
import com.tencent.mttgame.sdk.internal.SdkMenuLayout;

import java.util.List;

class MenuLayoutAttacher implements GameMenuController.GameMenuCallback {
    final X5GameSDK sdk;
    final GameMenuController menu;
    final List menuList;
    final ViewGroup decor;

    MenuLayoutAttacher(X5GameSDK x5GameSDK, GameMenuController gameMenuController, List list, ViewGroup viewGroup) {
        this.sdk = x5GameSDK;
        this.menu = gameMenuController;
        this.menuList = list;
        this.decor = viewGroup;
    }

    @Override
    public void onAction() {
        FrameLayout layout = new SdkMenuLayout(this.sdk.activity, this.menu, this.sdk.floatMenuListener, this.menuList);
        layout.setId(1000001);
        this.decor.addView(layout);
    }
}
