/*
 * Records where a touch on the splash view goes down and comes up, saving both screen and
 * view-local positions into the shared ClickLocationParams map for the click handling.
 */
package com.pelrodex.advertnew.splash;

import android.view.MotionEvent;
import android.view.View;

import com.pelrodex.advert.ClickLocationParams;

class TouchPositionListener implements View.OnTouchListener {

    final MobSplashAdvert owner;

    TouchPositionListener(MobSplashAdvert owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: //按下
                try {
                    // Raw coordinates are relative to the screen; floored and turned into a
                    // string, 123.7 becomes "123".
                    ClickLocationParams.getmInstance().siteParams.put("down_x", ((int) Math.floor(event.getRawX())) + "");
                    ClickLocationParams.getmInstance().siteParams.put("down_y", ((int) Math.floor(event.getRawY())) + "");


                    // getX and getY are relative to the touched view, hence the separate ad_ keys.
                    ClickLocationParams.getmInstance().siteParams.put("ad_down_x", ((int) Math.floor(event.getX())) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_down_y", ((int) Math.floor(event.getY())) + "");
                } catch (Exception e) {
                    return false; //返回false表示没有处理事件
                }
                break;
            case MotionEvent.ACTION_UP: //弹起
                try {
                    ClickLocationParams.getmInstance().siteParams.put("up_x", ((int) Math.floor(event.getRawX())) + "");
                    ClickLocationParams.getmInstance().siteParams.put("up_y", ((int) Math.floor(event.getRawY())) + "");


                    ClickLocationParams.getmInstance().siteParams.put("ad_up_x", ((int) Math.floor(event.getX())) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_up_y", ((int) Math.floor(event.getY())) + "");
                } catch (Exception e) {
                    return false; //返回false表示没有处理事件
                }
                break;
            default:
                break;
        }

        // Always false, so the touch is never consumed and the views' click listeners still
        // receive it.
        return false; //返回false表示没有处理事件
    }
}
