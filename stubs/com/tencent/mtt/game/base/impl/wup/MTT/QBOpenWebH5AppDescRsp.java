/* Stand-in for the H5 game SDK's WUP structure QBOpenWebH5AppDescRsp (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

import com.tencent.mtt.game.base.a.GameResponse;
import java.util.ArrayList;

public class QBOpenWebH5AppDescRsp {
    public int ret;
    public String msg;
    public GameResponse.GameInfo2 appDesc;
    public GameResponse.GameResInfo resInfo;
    public GameResponse.GameTagInfo tagInfo;
    public ArrayList<String> orientations;
    public ArrayList<QBOpenWebMenuInfo> menuList;
}
