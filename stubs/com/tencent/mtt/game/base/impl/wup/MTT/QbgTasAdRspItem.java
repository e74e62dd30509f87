/* Stand-in for the H5 game SDK's WUP structure QbgTasAdRspItem (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

import java.util.ArrayList;

public class QbgTasAdRspItem {
    public int adFlag;
    public ArrayList<QbgTasAdData> adDataList;
}
