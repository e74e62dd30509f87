/* Stand-in for the H5 game SDK's host service result callback (not served): carries a JSON answer as text. */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;

public interface ResultCallback {
    void onResult(String result) throws RemoteException;
}
