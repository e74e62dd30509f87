/*
 * Records where a touch on an ad view starts and ends into the shared
 * ClickLocationParams.siteParams map. Each position is stored as whole-pixel strings, in both
 * screen coordinates and coordinates relative to the touched view. Only press and release are
 * handled; every other action passes through untouched.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.view.MotionEvent;
import android.view.View;

import com.pelrodex.advert.ClickLocationParams;

class ClickLocationTouchListener implements View.OnTouchListener {

    SelfAdManager controller;

    ClickLocationTouchListener(SelfAdManager controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Math.floor before the cast rounds toward minus infinity, so a raw x of 123.7
                    // is stored as "123" and a view-relative -3.2 as "-4". A failing put is
                    // swallowed and the keys already written stay in place.
                    ClickLocationParams.getmInstance().siteParams.put("down_x", (int)Math.floor(event.getRawX()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("down_y", (int)Math.floor(event.getRawY()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_down_x", (int)Math.floor(event.getX()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_down_y", (int)Math.floor(event.getY()) + "");
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    ClickLocationParams.getmInstance().siteParams.put("up_x", (int)Math.floor(event.getRawX()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("up_y", (int)Math.floor(event.getRawY()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_up_x", (int)Math.floor(event.getX()) + "");
                    ClickLocationParams.getmInstance().siteParams.put("ad_up_y", (int)Math.floor(event.getY()) + "");
                } catch (Exception e) {
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
