/*
 * Gives each PageStatus constant a case number indexed by its ordinal: COMPLETE 1, API_ERROR 2,
 * NO_NET 3, LOADING 4, NO_DATA 5. Any other constant keeps the default 0.
 */
package com.pelrodex.moments.detail.view;

import com.evvenix.net.exception.PageStatus;

// Lookup table used to switch over PageStatus values.
class PageStatusMapping {
    static final int[] $SwitchMap$com$evvenix$net$exception$PageStatus = new int[PageStatus.values().length];

    static {
        // Each entry sits in its own try, so a constant missing from the loaded PageStatus enum
        // throws NoSuchFieldError for that entry only and the remaining entries are still set.
        try {
            $SwitchMap$com$evvenix$net$exception$PageStatus[PageStatus.COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evvenix$net$exception$PageStatus[PageStatus.API_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evvenix$net$exception$PageStatus[PageStatus.NO_NET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evvenix$net$exception$PageStatus[PageStatus.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evvenix$net$exception$PageStatus[PageStatus.NO_DATA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
