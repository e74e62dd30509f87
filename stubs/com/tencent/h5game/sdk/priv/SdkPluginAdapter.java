/* Stand-in for the H5 game SDK's plugin host adapter (not served). */
package com.tencent.h5game.sdk.priv;

class SdkPluginAdapter {
}
