/* Stand-in for the H5 game SDK's built-in QQ account manager factory (not served): there is no built-in manager. */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.h5game.sdk.interfaces.IHostAccountManager;

class AccountManagerFactory {
    static IHostAccountManager create(Context context) {
        return null;
    }
}
