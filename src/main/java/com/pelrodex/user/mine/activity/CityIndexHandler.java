/*
 * Scrolls the activity's list to a section: a message whose what is 0 to 25 picks that entry of
 * LETTERS, and letterIndex maps the entry to a list position. A what of -1 blocks the handler's
 * thread for 500 ms, and any other value only reaches the base handler.
 */
package com.pelrodex.user.mine.activity;

import android.os.Handler;
import android.os.Message;

class CityIndexHandler extends Handler {
    final LocationCityActivity activity;

    CityIndexHandler(LocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (msg.what >= 0 && msg.what < 26) {
            if (activity.adapter == null) {
                return;
            }

            // A missing map or an unmapped entry leaves the list where it is, e.g. what 3 with no
            // position stored for LETTERS[3].
            if (activity.letterIndex != null && activity.letterIndex.get(LocationCityActivity.LETTERS[msg.what]) != null) {
                activity.listView.setSelection(activity.letterIndex.get(LocationCityActivity.LETTERS[msg.what]));
            }
        }

        super.handleMessage(msg);
    }
}
