/* Stand-in for the old WeChat SDK (not served): a WeChat pay request. */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;
}
