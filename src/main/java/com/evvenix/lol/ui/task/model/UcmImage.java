/*
 * Fills the static map with image URLs from a JSON object and then asks ImageLoader to load each
 * one into an ImageView that is never attached. The JSON comes from the UcmConfig value
 * "g_config_icon_url" when it is non-empty, and that value is also saved to preferences. Otherwise
 * the copy saved by an earlier call is used.
 */
package com.evvenix.lol.ui.task.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.device.UcmConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UcmImage {
    /**
     * Static, so every instance and call shares it; entries are added but never removed, and a
     * later call overwrites keys it sees again.
     */
    public static Map<String, String> map = new HashMap<String, String>();

	public void getimg(Context context){
        try {
            SharedPreferences prefs = context.getSharedPreferences("config_icon_url", Context.MODE_PRIVATE);
            String url = UcmConfig.getInstance().getValue("g_config_icon_url");
            String jsonstr;
            // Saving the fresh value lets a later call still load icons when the config returns
            // nothing.
            if (url != null && !url.equals("")) {
                prefs.edit().putString("icon_url", url).commit();
                jsonstr = url;
            } else {
                jsonstr = prefs.getString("icon_url", "");
            }

            if (jsonstr.equals("")) {
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonstr);
            Iterator it = jsonObject.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                // The cast to String throws for any non-string JSON value; the empty catch below
                // swallows it, and the loop stops with only the entries already put.
                String value = (String) jsonObject.get(key);
                map.put(key, value);
            }

        } catch (Exception e){}
        // Runs even after a failure above, working on whatever the map already holds.
        ImageView imageView = new ImageView(context);
        // Asks only for keys "1" to "size"; with keys {"1","2","5"}, size is 3, so "5" is never
        // requested and map.get("3") returns null.
        for (int i = 1;i <= map.size(); i++) {
            ImageLoader.getInstance().displayImage(map.get(""+i),imageView,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
	}
}
