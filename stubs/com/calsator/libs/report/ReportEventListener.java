/* Stand-in for the calsator ad SDK's report-event interface (not in the tree): the untyped report entry points FlashReportEvent implements. */
package com.calsator.libs.report;

public interface ReportEventListener {
    void reportAppOpenO(Object bean);

    void reportDownloadCompleteO(Object bean);

    void reportDownloadStartO(Object bean);

    void reportInstallStartO(Object bean);

    void reportInstallCompleteO(Object bean);
}
