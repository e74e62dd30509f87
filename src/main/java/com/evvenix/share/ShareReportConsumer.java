/*
 * Success consumer for the share-record report; it logs that the report succeeded and ignores the
 * returned Result.
 */
package com.evvenix.share;

import com.evvenix.net.Result;

import app.ui.LogUtils;

import io.reactivex.functions.Consumer;

class ShareReportConsumer implements Consumer<Result<Object> > {
    final ShareHelper2 manager;

    ShareReportConsumer(ShareHelper2 manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Result<Object> objectResult) throws Exception {
        LogUtils.logInfo("分享上报成功 ");
    }
}
