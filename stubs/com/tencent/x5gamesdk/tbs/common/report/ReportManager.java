/* Stand-in for the X5 game SDK's result reporter (not served): reports nothing. */
package com.tencent.x5gamesdk.tbs.common.report;

public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() { return instance; }

    public void reportResult(String serviceId, int result) {}
    public void setUserAgent(String userAgent) {}
}
