/* Stand-in for the H5 game SDK's floating sub menu (not served): what the menu controller asks of a sub menu view. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

import com.tencent.mtt.game.export.utils.info.GameMenuInfo;

import java.util.List;

public interface GameMenuView {
    View getView();
    void setVisibility(int visibility);
    void setOnClickListener(View.OnClickListener listener);
    void setStateListener(HoverPositionListener listener);
    void setToggleId(int id);
    void setMenuInfo(GameMenuInfo info);
    void setButtonHighlight(String tag, boolean highlight);
    List getVisibleButtons();
    void show();
    void hide();
}
