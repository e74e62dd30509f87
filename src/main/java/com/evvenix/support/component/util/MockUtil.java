package com.evvenix.support.component.util;

import android.content.Context;

import com.pelrodex.base.util.FileUtils;

/** Data-version answer read from the version file bundled in the assets. */
public class MockUtil {

    public static String readDataVersion(Context context) {
        return FileUtils.readAssetFile(context, "version.json");
    }
}
