/* Stand-in for the H5 game SDK's WUP structure QBGameCenterFriendsRequest (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBGameCenterFriendsRequest {
    public String appId;
    public String qbId;
    public String openId;
    public String extInfo;
    public QBGameCenterUserToken userToken;
}
