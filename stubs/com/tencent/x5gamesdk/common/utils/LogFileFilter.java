/* Stand-in for the X5 game SDK's log archive filter (not served): every file in the log folder counts. */
package com.tencent.x5gamesdk.common.utils;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
