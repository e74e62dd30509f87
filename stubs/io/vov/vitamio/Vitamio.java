/* Stand-in for Vitamio (not served): the stand-in player has no native libraries to extract, so it is always initialised. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
