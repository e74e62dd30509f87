/* Stand-in for the H5 game SDK's account configuration (not served): app ids the sign-in modules read. */
package com.tencent.h5game.sdk.priv;

public interface IAccountConfigProvider {
    int getLoggedInType();
    String getQcAppId();
    String getWxAppId();
    String getWxAppSecret();
}
