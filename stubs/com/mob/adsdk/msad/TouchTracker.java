/* Stand-in for the Mob ad SDK (its class is not in the tree): records a click's touch points and the view's
 * size for the tracking macros. */
package com.mob.adsdk.msad;

import android.view.MotionEvent;

import java.util.HashMap;

public class TouchTracker {
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public boolean visible;
    public boolean viewVisible;
    public boolean moved;
    public long clickTimeStart;
    public long clickTimeEnd;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public float rawDownX;
    public float rawDownY;
    public float rawUpX;
    public float rawUpY;
    public float matDownX;
    public float matDownY;
    public float matUpX;
    public float matUpY;
    public String clickId = "";

    public void onTouchDown(MotionEvent ev) {
        clickTimeStart = System.currentTimeMillis();
        downX = ev.getX();
        downY = ev.getY();
        rawDownX = ev.getRawX();
        rawDownY = ev.getRawY();
        moved = false;
    }

    public void onTouchUp(MotionEvent ev) {
        clickTimeEnd = System.currentTimeMillis();
        upX = ev.getX();
        upY = ev.getY();
        rawUpX = ev.getRawX();
        rawUpY = ev.getRawY();
    }

    public void recordDown(MotionEvent ev) {
        onTouchDown(ev);
    }

    public void recordUp(MotionEvent ev) {
        onTouchUp(ev);
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("down_x", downX);
        params.put("down_y", downY);
        params.put("up_x", upX);
        params.put("up_y", upY);
        params.put("click_time_start", clickTimeStart);
        params.put("click_time_end", clickTimeEnd);
        params.put("width", width);
        params.put("height", height);
        return params;
    }

    public HashMap<String, Object> getTrackingParams() {
        return toParams();
    }
}
