/* Stand-in for the H5 game SDK's WUP structure QBIdRequest (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

import java.util.HashMap;

public class QBIdRequest {
    public IDCenterIdStruct idStruct;
    public HashMap<Integer, IDCenterTokenStruct> tokens;
}
