/* Stand-in for the H5 game SDK's host link opener (not served). */
package com.tencent.h5game.sdk.interfaces;

public interface IHostLinkOpener {
    boolean doOpenUrl(String url);
}
