package com.evvenix.lol.support.component.util;

import com.pelrodex.base.util.Logger;

/** The live Logger under the old screens' name. */
public class LogUtil extends Logger {
}
