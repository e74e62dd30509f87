/*
 * Receives a broadcast carrying a JSON string in the "js_json_data" extra and passes it to the
 * ILSCSService registered in RouterRegister. If no such service is registered, the broadcast is
 * ignored.
 */
package com.pelrodex.news.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrodex.router.component.ILSCSService;
import com.pelrodex.router.component.RouterRegister;

public class JsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonData = intent.getStringExtra("js_json_data");
        Object route = RouterRegister.getInstance().getService(ILSCSService.class.getSimpleName());
        if (route == null) {
            return;
        }
        ILSCSService service = (ILSCSService) route;
        service.saveCardGroup(jsonData);
    }
}
