/*
 * Resolves a lasting device id when init runs. It looks in system settings, then a file under the
 * external root directory, then shared preferences. The first non-empty id is set on the user
 * session and copied to the other two stores by a DeviceIdReportThread. If all are empty, it asks
 * the platform REST service for an id from CPU serial, IMEI/IDFA, MAC or IP, and operator, and
 * DeviceIdCallback stores the answer. Call init before the other methods, since they use the
 * context it sets.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.net.ApiRequest;
import com.pelrodex.base.net.RestRequest;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.SystemUtil2;

public class DeviceIdManager {
    private static DeviceIdManager instance;
    private Context context;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public DeviceIdManager() {
    }

    /**
     * Each call starts a new thread, so the settings, preference and file writes may still be
     * running after init returns.
     */
    final void saveDeviceId(String deviceId, int action) {
        DeviceIdReportThread t = new DeviceIdReportThread(this, action, deviceId);
        t.start();
    }

    private void requestDeviceId() {
        final String cpuSerial = SystemUtil2.getCpuSerial();
        String imeiOrIdfa = SystemUtil2.getDeviceId(context);
        String mac = getMacAddress();
        String operator = SystemUtil2.getOperatorName(context);
        ApiRequest req = new RestRequest();
        req.setBaseUrl("https://platform.service.api.example/service/rest/");
        req.setMethod("device.getdeviceid");
        req.addParam("cpu", cpuSerial);
        req.addParam("imei_idfa", imeiOrIdfa);
        req.addParam("mac", mac);
        req.addParam("operator", operator);
        req.execute(new DeviceIdCallback(this));
    }

    final void cacheDeviceId(String deviceId) {
        FileUtils.writeStringToFile(deviceId, AppConstants.externalRootDir, "device_id");
    }

    /**
     * Each action code passed to saveDeviceId names the store that supplied the id, so the report
     * thread does not write the id back to it. Absent values come back as null, which
     * TextUtils.isEmpty treats as empty. An exception ends the search and returns whatever id was
     * read last, so init may then request a new one.
     */
    private String loadDeviceId() {
        String id = "";
        try {
            ContentResolver cr = context.getContentResolver();
            id = Settings.System.getString(cr, "pelrodexId");
            if (!TextUtils.isEmpty(id)) {
                saveDeviceId(id, 1);
                return id;
            }
            String filePath = AppConstants.externalRootDir + "device_id";
            id = FileUtils.readFileToString(filePath);
            if (!TextUtils.isEmpty(id)) {
                saveDeviceId(id, 2);
                return id;
            }
            id = PreferenceStore.getString("device_id");
            if (!TextUtils.isEmpty(id)) {
                saveDeviceId(id, 3);
                return id;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }

    final void saveToPrefs(String deviceId) {
        PreferenceStore.putString("device_id", deviceId);
    }

    /**
     * A "WIFI" type gives the Wi-Fi MAC, any other non-empty type gives the local IP address, and
     * an empty or null type gives an empty string.
     */
    private String getMacAddress() {
        String type = NetworkUtil2.getNetworkType(context);
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if ("WIFI".equals(type)) {
            return SystemUtil2.getMacAddress(context);
        }
        return SystemUtil2.getLocalIpAddress();
    }

    public void init(Context context) {
        // The context must be set before loadDeviceId runs, because it reads the content resolver
        // through it.
        this.context = context;
        String deviceId = loadDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            requestDeviceId();
        } else {
            UserSession.getInstance().setDeviceId(deviceId);
        }
    }

    /**
     * Writing system settings can throw a SecurityException without the write-settings permission,
     * and swallowing it lets the report thread go on to the remaining stores.
     */
    public void persistToSettings(String deviceId) {
        try {
            ContentResolver cr = context.getContentResolver();
            Settings.System.putString(cr, "pelrodexId", deviceId);
        } catch (Exception ex) {
        }
    }
}
