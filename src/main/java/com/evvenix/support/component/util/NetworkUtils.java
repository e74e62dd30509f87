package com.evvenix.support.component.util;

import android.content.Context;

import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.NetworkUtil2;

/** NetworkUtil under its old name, with the caller's context. */
public class NetworkUtils extends NetworkUtil {

    public static boolean isConnect(Context context) {
        return NetworkUtil2.isNetworkAvailable(context);
    }
}
