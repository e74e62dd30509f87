/* Stand-in for Vitamio (not served): no native libraries are needed, so the check passes. */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
