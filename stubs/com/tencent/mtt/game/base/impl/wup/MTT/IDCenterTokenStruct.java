/* Stand-in for the H5 game SDK's WUP structure IDCenterTokenStruct (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class IDCenterTokenStruct {
    public String openId;
    public String token;
}
