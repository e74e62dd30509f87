/* Stand-in for the H5 game SDK's WUP structure QBGameCenterUserToken (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBGameCenterUserToken {
    public int tokenType;
    public String token;
}
