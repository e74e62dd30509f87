/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one key's impressions of one day. */
package com.valretix.adutil.parser;

import android.text.format.DateUtils;

public class ShowLimit {
    private final long day = System.currentTimeMillis();
    private int impression;

    public int getImpression() {
        return impression;
    }

    public void addImpression() {
        impression++;
    }

    public boolean isToday() {
        return DateUtils.isToday(day);
    }
}
