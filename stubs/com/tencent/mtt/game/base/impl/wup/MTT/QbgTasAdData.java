/* Stand-in for the H5 game SDK's WUP structure QbgTasAdData (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

public class QbgTasAdData {
    public String adId;
    public String title;
    public String imageUrl;
    public String jumpUrl;
    public String reportUrl;
    public long expireTime;
}
