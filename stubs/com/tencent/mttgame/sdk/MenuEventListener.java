/* Stand-in for the H5 game SDK's float menu listener of the embedding API (not served): tells the game's listener about the menu and the exit button. */
package com.tencent.mttgame.sdk;

import com.tencent.mtt.game.internal.gameplayer.floating.widget.MenuPanel;

class MenuEventListener implements MenuPanel {
    private final X5GameSDK sdk;

    MenuEventListener(X5GameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onMenuShown() {
        if (sdk.floatMenuListener != null) {
            sdk.floatMenuListener.onMenuShown();
        }
    }

    @Override
    public void onMenuClosed() {
        if (sdk.floatMenuListener != null) {
            sdk.floatMenuListener.onMenuHidden();
        }
    }

    @Override
    public void exitGame() {
        sdk.notifyExitButtonClicked();
    }

    @Override
    public void shareGame() {}

    @Override
    public void openTopicCircle() {}

    @Override
    public void visitUserCenter() {}

    @Override
    public void openUrl(String url) {}
}
