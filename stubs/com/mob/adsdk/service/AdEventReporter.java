/* Stand-in for the Mob ad SDK (its class is not in the tree): sends an ad event's tracking urls. */
package com.mob.adsdk.service;

import android.content.Context;

import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.msad.TouchTracker;

import java.util.ArrayList;

public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void report(Context context, ArrayList<String> urls, TouchTracker tracker, long timestamp) {
        AdRequestManager.sendTrackingUrls(urls, tracker, null, timestamp, null);
    }
}
