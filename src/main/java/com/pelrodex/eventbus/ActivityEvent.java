/*
 * Event carrier pairing an untyped data object with an Activity.
 */
package com.pelrodex.eventbus;

import android.app.Activity;

public class ActivityEvent {
    public Object data;
    public Activity activity;
}
