/* Stand-in for the Mob ad SDK (its class is not in the tree): one network slot of an ad request, as the
 * server config lists it. */
package com.mob.adsdk.info;

public class AdRequest2 {
    public String session;
    public String tag;
    public String reqId;
    public String pid;
    public int adxId;
    public String appId;
    public String slotId;
    public String posId;
    public String adSlotId;
    public String adUnitId;
    public String platformClass;
    public String extraParam;
    public int downloadConfirm;
    public int downAppPolicy;
    public int videoPlayPolicy;
    public int maxVideoDuration;
    public String fillUrl;
    public String impressUrl;
    public String clickUrl;
    public String loadReport;
    public String exposureReport;
    public String clickReport;
    public String loadReportUrl;
    public String showReportUrl;
    public String exposureReportUrl;
    public String clickReportUrl;
}
