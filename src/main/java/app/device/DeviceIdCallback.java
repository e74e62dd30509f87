/*
 * Handles the response to the device-id request. It parses the body with the shared Gson and stops
 * silently when the bean or its data is null. Otherwise it sets the id on the user session and
 * passes it to the manager with action 0, which copies it to all three stores.
 */
package app.device;

import com.google.gson.Gson;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.entity.DeviceIdBaseBean;
import com.pelrodex.base.net.ResponseCallback;
import com.pelrodex.base.util.Logger;

import okhttp3.Response;

class DeviceIdCallback implements ResponseCallback {
    final DeviceIdManager manager;

    DeviceIdCallback(DeviceIdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int errorCode, String message) {

    }

    @Override
    public void onSuccess(Response resp) {
        try {
            final String json = resp.body().string();
            Gson gson = GsonProvider.getGson();
            DeviceIdBaseBean bean = gson.fromJson(json, DeviceIdBaseBean.class);
            if (bean == null) return;
            DeviceIdBaseBean.DeviceIdBean data = bean.getData();
            if (data == null) return;
            UserSession.getInstance().setDeviceId(data.getDevice_id());
            manager.saveDeviceId(data.getDevice_id(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("DeviceIdManager", "exception: " + e.getMessage());
        }
    }
}
