/* Stand-in for the H5 game SDK's mandatory host account manager (not served): one manager for all login types. */
package com.tencent.h5game.sdk.interfaces;

public interface IMandatoryHostAccountManager extends IHostAccountManager {
    int getHostLoggedInType();
}
