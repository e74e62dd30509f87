package com.evvenix.lol.toolbox.support.component.util;

import com.evvenix.lol.support.component.util.ActivityNavigator;

/** The old screens' name for ActivityNavigator. */
public class ActivityUtil extends ActivityNavigator {
}
