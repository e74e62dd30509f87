/* Stand-in for the H5 game SDK's WUP structure QbgTasAdReq (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QbgTasAdReq {
    public int sceneId;
    public String platform;
    public int adType;
    public int adCount;
    public String appId;
    public String extInfo;
}
