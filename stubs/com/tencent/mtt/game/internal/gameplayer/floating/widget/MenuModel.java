/* Stand-in for the H5 game SDK's floating menu model (not served): keeps the bubble items and the menu position; it offers no menu entries. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.graphics.Point;
import android.view.View;

import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.utils.info.GameMenuInfo;

class MenuModel {
    private BubbleItem pendingItem;
    private BubbleItem pendingLoginItem;
    private final Point position = new Point();

    MenuModel(GameMenuController controller) {
    }

    void setPendingItem(BubbleItem item) { pendingItem = item; }
    void setPendingLoginItem(BubbleItem item) { pendingLoginItem = item; }
    void setCurrentItem(BubbleItem item) { pendingItem = item; }
    BubbleItem getUnreadItem() { return pendingItem; }
    BubbleItem getDefaultItem() { return pendingLoginItem; }
    Point loadPosition() { return new Point(position); }
    void savePosition(int x, int y) { position.set(x, y); }
    GameMenuInfo buildMenuInfo(GameStartInfo startInfo, IGamePlayerDefaultService service) { return new GameMenuInfo(); }
    void requestLogin(String gameId, String accountType, LoginResultCallback callback) {}

    static class BubbleItem {
        int type;
        String text;
        String buttonKey;
        long duration;
        View.OnClickListener clickListener;
    }
}
