/*
 * Source body that restores the cached user: it reads the JSON saved under user_save_info, parses
 * it into a UserBean, stores it on the shared UserManager and pushes it into the session. It emits
 * no items.
 */
package com.pelrodex.user.account;

import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.pelrodex.router.entity.UserBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Restores the cached user from preferences.
 */
class UserInfoLoader implements FlowableOnSubscribe<Boolean> {

    final UserManager manager;

    UserInfoLoader(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
        String cache = PreferenceStore.getString("user_save_info");
        // No saved entry leaves manager.user untouched and skips the session sync.
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        manager.user = GsonProvider.getGson().fromJson(cache, UserBean.class);
        manager.syncUserToBase();
    }
}
