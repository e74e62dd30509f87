/* Stand-in for the X5 game SDK's WUP manager (not served): takes the handler; no WUP request is sent. */
package com.tencent.x5gamesdk.common.wup;

import com.tencent.x5gamesdk.tbs.common.wup.TbsWupHandler;

public class WupManager {
    public static void setHandler(TbsWupHandler handler) {}
}
