/* Stand-in for the H5 game SDK's WUP structure QbgTasAdRsp (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QbgTasAdRsp {
    public int ret;
    public String msg;
    public QbgTasAdRspItem item;
}
