/* Stand-in for the H5 game SDK's friend list result (not served). */
package com.tencent.mtt.game.internal.player.login.friend;

import java.util.List;

public class FriendListResult {
    public int retCode;
    public int subCode;
    public String retMsg;
    public String extraInfo;
    public List<String> friendIds;

    public FriendListResult(ResultStatus status, String extraInfo, List<String> friendIds) {
        this.retCode = status.code;
        this.retMsg = status.reason;
        this.extraInfo = extraInfo;
        this.friendIds = friendIds;
    }
}
