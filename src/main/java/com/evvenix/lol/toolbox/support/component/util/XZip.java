package com.evvenix.lol.toolbox.support.component.util;

import com.pelrodex.base.util.ZipUtil;

/** The live ZipUtil under the old screens' name. */
public class XZip {

    public static void unZip(String zipPath, String destDir) throws Exception {
        ZipUtil.unzip(zipPath, destDir);
    }
}
