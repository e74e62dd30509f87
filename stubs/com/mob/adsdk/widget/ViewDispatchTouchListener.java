/* Stand-in for the Mob ad SDK (its class is not in the tree): sees the touches a container dispatches. */
package com.mob.adsdk.widget;

import android.view.MotionEvent;

public interface ViewDispatchTouchListener {
    void onDispatchTouchEvent(MotionEvent ev);
}
