/* Stand-in for the H5 game SDK's friend list answer (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

import java.util.List;

public class FriendsData {
    public List<String> friendIds;
    public String extraInfo;
}
