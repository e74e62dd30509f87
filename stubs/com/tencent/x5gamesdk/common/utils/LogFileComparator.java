/* Stand-in for the X5 game SDK's log archive order (not served): oldest first. */
package com.tencent.x5gamesdk.common.utils;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
