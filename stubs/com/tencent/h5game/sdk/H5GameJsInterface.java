/* Stand-in for the H5 game SDK's page script interface (not served): the game centre page gets no calls from it. */
package com.tencent.h5game.sdk;

import android.content.Context;

public class H5GameJsInterface {
    public H5GameJsInterface(Context context) {
    }
}
