/* Stand-in for the calsator ad SDK's installed-ad recorder (not in the tree): remembers package names in memory. */
package com.calsator.libs.utils;

import android.content.Context;
import java.util.HashSet;
import java.util.Set;

public class AdRecorder {
    private static AdRecorder instance;
    private final Set<String> packages = new HashSet<>();

    public static synchronized AdRecorder getInstance(Context context) {
        if (instance == null) instance = new AdRecorder();
        return instance;
    }

    public synchronized void record(String packageName) {
        if (packageName != null) packages.add(packageName);
    }
}
