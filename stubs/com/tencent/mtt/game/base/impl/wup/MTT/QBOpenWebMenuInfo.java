/* Stand-in for the H5 game SDK's WUP structure QBOpenWebMenuInfo (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QBOpenWebMenuInfo {
    public String iconUrl;
    public int menuId;
    public int type;
    public String jumpUrl;
    public String title;
}
