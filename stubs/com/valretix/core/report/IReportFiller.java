/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): adds user and cache facts to a report. */
package com.valretix.core.report;

import com.valretix.adutil.network.ReportHelper;

public interface IReportFiller {
    void fillUserInfo(ReportHelper.Builder builder, int adType);

    void fillCachePlatform(ReportHelper.Builder builder, int adType, String mediaBlockId);
}
