/*
 * Shows a per-user-group icon in an ImageView by looking up an image URL in a JSON map and loading
 * it with Glide. The map is built from the remote config value, or from a copy cached in
 * SharedPreferences when that value is empty, and is then served from memory through the lazily
 * created singleton. loadIcon hides the view for an empty or "0" group, and otherwise
 * ImageLoadListener sets visibility from the load result.
 */
package com.evvenix.next.view;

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
     * Group-to-URL cache that is filled only while it is empty, so an empty or unparsable config
     * is read again on every lookup.
     */
    private Map<String, String> iconUrlMap = new HashMap<String, String>();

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

    private String getIconUrl(Context context, String userGroup) {
        if (iconUrlMap != null && iconUrlMap.size() == 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config_icon_url", Context.MODE_PRIVATE);
            String iconUrl = UcmConfig.getInstance().getValue("g_config_icon_url");
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = sharedPreferences.getString("icon_url", "");
            } else {
                // A non-empty remote value overwrites the cached copy, so later runs without a
                // remote value still get the last known map.
                sharedPreferences.edit().putString("icon_url", iconUrl).apply();
            }
            try {
                if (!TextUtils.isEmpty(iconUrl)) {
                    JSONObject jsonObject = new JSONObject(iconUrl);
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // Example: a config of {"2":"a.png"} stores key 2, so group "2" yields
                        // a.png and group "3" yields null.
                        iconUrlMap.put(key, jsonObject.getString(key));
                    }
                }
            } catch (Exception e) {
            }
        }
        if (iconUrlMap != null && iconUrlMap.size() > 0) {
            return iconUrlMap.get(userGroup);
        }
        return null;
    }

    public void loadIcon(String userGroup, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (TextUtils.isEmpty(userGroup) || "0".equals(userGroup)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        String iconUrl = getIconUrl(context, userGroup);
        // When no URL is found, the view's visibility is left as it was.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(iconUrl).addListener(new ImageLoadListener(this, imageView)).into(imageView);
        }
    }
}
