/*
 * Holds a remote key-value configuration with an integer version. reload first loads the JSON
 * cached in the "UCM" preferences file, which also sets the preferences field, and then queries
 * the server. UcmCallback passes a successful reply to applyConfig, which replaces the map and
 * caches the raw JSON. Lookups read the in-memory map, so they return cached values until a newer
 * reply arrives.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.entity.UcmBean;
import com.pelrodex.base.net.ApiRequest;
import com.pelrodex.base.net.RestRequest;

import java.util.Map;

import app.ui.LogUtils;

public class UcmConfig {
    Gson gson = new Gson();
    private static UcmConfig instance;
    private int version;
    private Map<String, String> config;
    private SharedPreferences preferences;

    public UcmConfig() {
    }

    public static synchronized UcmConfig getInstance() {
        if (instance == null) {
            synchronized (UcmConfig.class) {
                if (instance == null) {
                    instance = new UcmConfig();
                }
            }
        }
        return instance;
    }

    /**
     * A reply replaces the map only when its version is higher, as 5 over a current 4. If that
     * newer reply has no config, the old map is still cleared, the version stays and the raw JSON
     * is cached anyway. A non-numeric version throws and is swallowed, and nothing changes.
     */
    final void applyConfig(UcmBean.UcmDataBean data, String rawJson) {
        try {
            int remote = Integer.valueOf(data.getVersion());
            if (remote > version) {
                if (config != null) {
                    config.clear();
                }
                if (data.getConfig() != null) {
                    version = remote;
                    config = data.getConfig();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("UCM", rawJson);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRemote() {
        ApiRequest req = new RestRequest();
        req.setBaseUrl("https://ucm.api.example/service/rest/");
        req.setMethod("ucm.compareversion");
        req.addParam("params[localConfVersion]", "");
        req.execute(new UcmCallback(this));
    }

    /**
     * preferences is set before anything else, because applyConfig writes through it. With no
     * cached JSON, the version stays 0 and the map stays null, so any valid reply with a version
     * above 0 is applied.
     */
    private void loadCached() {
        preferences = BaseApplication.appContext.getSharedPreferences("UCM", Context.MODE_PRIVATE);
        String rawConfig = preferences.getString("UCM", "");
        if (TextUtils.isEmpty(rawConfig)) return;
        try {
            UcmBean bean = gson.fromJson(rawConfig, UcmBean.class);
            if (bean != null) {
                UcmBean.UcmDataBean data = bean.getData();
                String versionStr = data.getVersion();
                if (data.getConfig() != null) {
                    version = Integer.valueOf(versionStr);
                    config = data.getConfig();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty value counts as enabled; otherwise only the exact string "1" enables, so
     * "0" or "true" disable.
     */
    public boolean isFeatureEnabled(String key) {
        String value = getValue(key);
        LogUtils.logInfo("UCM : " + key + " = " + value);
        if (TextUtils.isEmpty(value)) return true;
        return "1".equals(value);
    }

    public String getValue(String key) {
        if (config != null) return config.get(key);
        return null;
    }

    public void reload() {
        loadCached();
        fetchRemote();
    }

    /**
     * Returns 0 when the map is null, the key is missing or the value is not an integer; for
     * example "12" gives 12 and "abc" gives 0.
     */
    public int getIntValue(String key) {
        String value = null;
        if (config != null) value = config.get(key);
        int result = 0;
        try {
            result = Integer.valueOf(value);
        } catch (Exception ignored) {
        }
        return result;
    }

    // The value is "all" or a comma-separated list of channels
    public boolean isChannelBlocked(String key) {
        // Returns false only for "all" or an exact chunk match with this build's Walle channel, so
        // "a,b" with channel "b" passes but "a, b" does not, since chunks are not trimmed. A
        // missing value throws on split, and the caught exception leaves the result blocked.
        try {
            UcmConfig ucm = getInstance();
            String allowed = ucm.getValue(key);
            if ("all".equals(allowed)) return false;
            String channel = WalleChannelReader.getChannel(BaseApplication.appContext);
            String[] chunks = allowed.split(",");
            for (String chunk : chunks) {
                if (chunk.equals(channel)) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
