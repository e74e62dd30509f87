/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): per-day impression counts, kept in memory. */
package com.valretix.core.helper;

import android.text.TextUtils;

import com.valretix.adutil.parser.ShowLimit;

import java.util.HashMap;
import java.util.Map;

public final class ShowLimitHelper {
    private static final Map<String, ShowLimit> LIMITS = new HashMap<>();

    private ShowLimitHelper() {
    }

    public static String getKey(boolean isPriority, String... parts) {
        return (isPriority ? "prior_" : "normal_") + TextUtils.join("_", parts);
    }

    public static String getThirdPartShowLimitMark(String thirdPartyBlockId, String thirdPartyName, boolean isPriority) {
        return getKey(isPriority, thirdPartyName, thirdPartyBlockId);
    }

    public static synchronized ShowLimit getShowLimit(String key) {
        return LIMITS.get(key);
    }

    /** Starts the key's count, or starts it again when the day has changed. */
    public static synchronized void updateDay(String key) {
        ShowLimit limit = LIMITS.get(key);
        if (limit == null || !limit.isToday()) {
            LIMITS.put(key, new ShowLimit());
        }
    }

    public static synchronized void updateShowLimit(String key) {
        updateDay(key);
        LIMITS.get(key).addImpression();
    }

    /** A limit of 0 or less means no limit. */
    public static synchronized boolean isOutOfShowLimit(String key, int limit) {
        ShowLimit showLimit = LIMITS.get(key);
        return limit > 0 && showLimit != null && showLimit.isToday() && showLimit.getImpression() >= limit;
    }
}
