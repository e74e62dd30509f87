package com.evvenix.lol.toolbox.support.component.util;

import com.pelrodex.base.util.Logger;

/** The live Logger under the old screens' name. */
public class LogTool extends Logger {

    public static void e(String msg) {
        error(msg);
    }
}
