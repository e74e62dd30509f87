/* Stand-in for WeSwipe (not served here): holds the interface a swipeable row's ViewHolder implements. */
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {
    public interface c_2 {
        /** How far the row may slide (the width of what it uncovers). */
        float a();

        /** The view that slides. */
        View b();

        /** The view that stays in place (not used by the stand-in). */
        View d();
    }
}
