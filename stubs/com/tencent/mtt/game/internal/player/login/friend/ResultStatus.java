/* Stand-in for the H5 game SDK's friend list status (not served): a result code and its reason. */
package com.tencent.mtt.game.internal.player.login.friend;

public class ResultStatus {
    final int code;
    final String reason;

    public ResultStatus(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
