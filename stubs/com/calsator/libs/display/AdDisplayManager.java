/*
 * Stand-in for the calsator ad SDK's advert presenter as named in package display (not in the tree):
 * show(model) opens the advert's address with ACTION_VIEW, if it has one.
 */
package com.calsator.libs.display;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.AdvertModel;

public class AdDisplayManager {
    private static final AdDisplayManager INSTANCE = new AdDisplayManager();

    public static AdDisplayManager getInstance() {
        return INSTANCE;
    }

    public void show(AdvertModel model) {
        if (model == null || TextUtils.isEmpty(model.url)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
