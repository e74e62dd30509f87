/*
 * Records where the last touch went down and came up, as integer coordinates in a shared string
 * map. Raw coordinates are relative to the screen, and the ad_ values are relative to the view
 * that received the event. getValue gives "" for any key not yet recorded.
 */
package com.pelrodex.advert;

import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class ClickLocationParams {
    /**
     * Lazily created shared instance; onTouchEvent always writes into this instance's map,
     * whichever instance it is called on.
     */
    private static ClickLocationParams mInstance;

    public static ClickLocationParams getmInstance() {
        if (null == mInstance) {
            synchronized (ClickLocationParams.class) {
                if (null == mInstance) {
                    mInstance = new ClickLocationParams();
                }
            }
        }
        return mInstance;
    }

    public Map<String, String> siteParams = new HashMap<>();

    /**
     * A missing key or an empty value both return "", so callers never get null.
     */
    public String getValue(String key){
        if (siteParams != null) {
            if (!TextUtils.isEmpty(siteParams.get(key))) {
                return siteParams.get(key);
            }else {
                return "";
            }
        }
        return "";
    }

    public void onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();

        try {
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    // Math.floor rounds toward negative infinity before the int cast, e.g. 123.7
                    // becomes "123" and -0.5 becomes "-1".
                    getmInstance().siteParams.put("down_x", ((int) Math.floor(event.getRawX())) + "");
                    getmInstance().siteParams.put("down_y", ((int) Math.floor(event.getRawY())) + "");
                    getmInstance().siteParams.put("ad_down_x", ((int) Math.floor(event.getX())) + "");
                    getmInstance().siteParams.put("ad_down_y", ((int) Math.floor(event.getY())) + "");
                    break;
                // Down and up values stay until the next down or up overwrites them, so a read
                // made during a gesture can mix it with an earlier one.
                case MotionEvent.ACTION_UP:
                    getmInstance().siteParams.put("up_x", ((int) Math.floor(event.getRawX())) + "");
                    getmInstance().siteParams.put("up_y", ((int) Math.floor(event.getRawY())) + "");
                    getmInstance().siteParams.put("ad_up_x", ((int) Math.floor(event.getX())) + "");
                    getmInstance().siteParams.put("ad_up_y", ((int) Math.floor(event.getY())) + "");
                    break;
                // Move, cancel and other actions leave the map unchanged.
                default:
                    return;
            }
        }catch (Exception e){
        }
    }

}
