/* Stand-in for the H5 game SDK's floating menu ball (not served): a plain view of the given size; it does not animate. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.d.GameScreenMetrics;

class HoverButton extends View {
    HoverButton(Activity activity, GameMenuController controller) {
        super(activity);
    }

    void setButtonSize(int widthDp, int heightDp) {
        setLayoutParams(new FrameLayout.LayoutParams(GameScreenMetrics.dpToPx(widthDp), GameScreenMetrics.dpToPx(heightDp)));
    }

    void setEdgeInset(int inset) {}
    void setFadeDelay(int delay) {}
    void setAlphaRange(float active, float idle, float hidden) {}
    void setPositionListener(HoverPositionListener listener) {}
    void setNotifyVisible(boolean visible) {}
    void setActive(boolean active) {}
    void setHighlight(boolean highlight) {}
    void setBubbleShowing(boolean showing) {}
    void prepare() {}
    void playShowAnimation() {}
    void playHideAnimation() {}
}
