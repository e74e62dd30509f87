/*
 * Handles the remote-config reply: it parses the body with the UcmConfig's own Gson and passes the
 * data and raw JSON to applyConfig only when the code is 200.
 */
package app.device;

import android.util.Log;

import com.pelrodex.base.entity.UcmBean;
import com.pelrodex.base.net.ResponseCallback;

import okhttp3.Response;

class UcmCallback implements ResponseCallback {
    final UcmConfig manager;

    UcmCallback(UcmConfig manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // A failed request only logs, so the config loaded from the cache stays in use.
        Log.i("devTest", "error_msg");
    }

    @Override
    public void onSuccess(Response resp) {
        try {
            final String json = resp.body().string();
            UcmBean bean = manager.gson.fromJson(json, UcmBean.class);
            // A null bean or any code other than 200 leaves both the in-memory config and the
            // cache unchanged.
            if (bean == null || bean.getCode() != 200) return;
            manager.applyConfig(bean.getData(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
