/* Stand-in for the H5 game SDK's WUP structure IDCenterIdStruct (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class IDCenterIdStruct {
    public String userId;
    public int idType;
}
