/*
 * Receives the identifier bean from the device-ID helper and copies its OAID into the static
 * ReportHelper.OAID field.
 */
package com.valretix.env;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.AppIdsUpdater;
import com.valretix.commom.utils.LogUtil;

final class OaidCallback implements AppIdsUpdater {

    @Override
    public void onCatch(APPIDS idsBean) {
        // Each call overwrites the earlier value, even when the bean returns null.
        ReportHelper.OAID = idsBean.getOAID();
        LogUtil.d("tag_valretixDevice", "onCatch: oaid=" + idsBean.getOAID());
    }
}
