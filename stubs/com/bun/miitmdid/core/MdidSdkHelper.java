/* Stand-in for the MSA OAID SDK (not served): no device ids are read; the listener is never called and -1 (not
 * supported) is returned. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return -1;
    }
}
