/* Stand-in for the H5 game SDK's plugin event listener (not served): no plugin is prepared, so it hears nothing. */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.common.plugin.PluginListener;

class PluginEventListener implements PluginListener {
}
