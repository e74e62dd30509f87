/*
 * Fetches the device's advertising identifiers through MdidSdkHelper and hands them to the
 * listener kept by BaseMiiHelper. init loads the library via JLibrary.InitEntry and then starts
 * the SDK with this object as callback. The SDK answers by calling OnSupport, which copies the
 * OAID, VAID and AAID into an APPIDS and passes it to _listener.onCatch.
 */
package com.valretix.adutil.safe.miit;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.BaseMiiHelper;
import com.valretix.commom.utils.LogUtil;

public class MiitHelper13 extends BaseMiiHelper implements IIdentifierListener {

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {

        return 0;
    }

    @Override
    public void OnSupport(boolean z, IdSupplier supplier) {
        // A null supplier ends the callback without notifying the listener, so no APPIDS is
        // delivered for that result.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(z ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();

        // With no listener set, the identifiers are read and then dropped.
        if (_listener != null) {
            APPIDS ids = new APPIDS();
            ids.setAAID(aaid);
            ids.setOAID(oaid);
            ids.setVAID(vaid);
            _listener.onCatch(ids);
        }
    }

    @Override
    public void getDeviceIds(Context context) {
        long ts = System.currentTimeMillis();
        int errCode = DirectCall(context);
        ts = System.currentTimeMillis() - ts;
        LogUtil.d(MiitHelper13.class.getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    @Override
    public void init(Context context) throws Exception {
        JLibrary.InitEntry(context);
        MdidSdkHelper.InitSdk(context, true, this);
    }
}
