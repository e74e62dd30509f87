/* Stand-in for the H5 game SDK's page client of its own web pages (not served): takes the page events and does nothing with them. */
package com.tencent.mtt.game.base.impl.webview;

import com.tencent.h5game.sdk.interfaces.IHostWebViewClient;

public class GameWebViewClient implements IHostWebViewClient {
}
