/*
 * Gives a piece of activity logic empty lifecycle hooks to override, plus view lookup through the
 * attached Activity.
 */
package com.evvenix.philer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ActivityDelegate {

    public Activity activity;

    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Must run before findView, because activity stays null until it is set here.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public <T extends View> T findView(int id) {
        return (T) activity.findViewById(id);
    }
}
