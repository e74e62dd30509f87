/* Stand-in for the H5 game SDK's result codes (not served). */
package com.tencent.mtt.game.export.utils.info;

public class GameResultCode {
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAILED = -1;
    public static final int RET_CANCEL = -2;
    public static final int RET_NEED_RELOGIN = -3;
    public static final int RET_NEED_REFRESH_TOKEN = -4;
    public static final int RET_SERVICE_UNAVAILABLE = -5;
}
