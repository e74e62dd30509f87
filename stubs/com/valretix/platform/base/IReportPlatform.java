/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): which platform events are reported. */
package com.valretix.platform.base;

public interface IReportPlatform {
    int getEventMask(int event);

    int getReportBitMask();

    String getReportEvent(int event);

    boolean supportAutoReport(int event);
}
