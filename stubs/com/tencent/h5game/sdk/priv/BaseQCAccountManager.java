/* Stand-in for the H5 game SDK's QQ account manager base (not served): keeps no sign-in. */
package com.tencent.h5game.sdk.priv;

class BaseQCAccountManager {
    void doSaveIdentification() {
    }
}
