/*
 * Lazily built singleton that maps icon ids to image URLs and loads them into ImageViews with
 * Glide. The map is filled from a JSON object string read from UcmConfig. That string is saved to
 * SharedPreferences so a later lookup without a remote value can reuse the last one. Once the map
 * holds any entry, it is never reloaded.
 */
package com.pelrodex.user.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.device.UcmConfig;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IconUrlLoader {
    private static IconUrlLoader instance;
    /**
     * Shared by every caller through the singleton. It is filled only while empty, so a config
     * that yields no entries is read again on each lookup.
     */
    private Map<String, String> iconUrls = new HashMap<>();

    public static IconUrlLoader getInstance() {
        if (instance == null) {
            synchronized (IconUrlLoader.class) {
                if (instance == null) {
                    instance = new IconUrlLoader();
                }
            }
        }
        return instance;
    }

    private String getIconUrl(Context context, String icon) {
        SharedPreferences sharedPreferences;
        String configIconUrl;
        if (iconUrls != null && iconUrls.size() == 0) {
            sharedPreferences = context.getSharedPreferences("config_icon_url", Context.MODE_PRIVATE);
            configIconUrl = UcmConfig.getInstance().getValue("g_config_icon_url");
            if (!TextUtils.isEmpty(configIconUrl)) {
                // apply() writes asynchronously; the stored copy serves only as the fallback when
                // UcmConfig has no value.
                sharedPreferences.edit().putString("icon_url", configIconUrl).apply();
            } else {
                configIconUrl = sharedPreferences.getString("icon_url", "");
            }

            try {
                if (!TextUtils.isEmpty(configIconUrl)) {
                    // Each top-level key maps to its value through getString, so {"7":"a.png"}
                    // yields "7" -> "a.png". A string that does not parse as a JSON object throws,
                    // and the exception is swallowed, leaving the map empty.
                    JSONObject jo = new JSONObject(configIconUrl);
                    Iterator<String> keys = jo.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        iconUrls.put(key, jo.getString(key));
                    }
                }
            } catch (Exception e) {
            }

        }
        if (iconUrls != null && iconUrls.size() > 0) {
            // Returns null when the id has no entry.
            return iconUrls.get(icon);
        }
        return null;
    }

    public void load(Context context, String iconID, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // An empty id or "0" hides the view. An id with no URL leaves the view's visibility and
        // any current image untouched.
        if (TextUtils.isEmpty(iconID) || "0".equals(iconID)) {
            imageView.setVisibility(View.GONE);
        } else {
            String url = getIconUrl(context, iconID);
            if (!TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                // Glide.with(context) ties the request to that context's lifecycle.
                Glide.with(context).load(url).into(imageView);
            }
        }
    }
}
