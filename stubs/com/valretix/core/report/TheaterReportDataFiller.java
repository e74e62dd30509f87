/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): adds nothing: reports are not sent. */
package com.valretix.core.report;

import com.valretix.adutil.network.ReportHelper;

public class TheaterReportDataFiller implements IReportFiller {
    @Override
    public void fillUserInfo(ReportHelper.Builder builder, int adType) {
    }

    @Override
    public void fillCachePlatform(ReportHelper.Builder builder, int adType, String mediaBlockId) {
    }
}
