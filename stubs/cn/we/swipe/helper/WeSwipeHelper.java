/* Stand-in for WeSwipe (not served here): holds the interface a swipeable row's ViewHolder implements. */
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {
    public interface SwipeLayoutTypeCallBack {
        /** How far the row may slide (the width of what it uncovers). */
        float getSwipeWidth();

        /** The view that slides. */
        View needSwipeLayout();

        /** The view that stays in place (not used by the stand-in). */
        View onScreenView();
    }
}
