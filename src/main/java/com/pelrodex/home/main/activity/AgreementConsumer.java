/*
 * Saves the agreement data from a network result into the "home_update_agreement" preference
 * group. A null result or a null payload returns before any write, so nothing is ever partly
 * stored.
 */
package com.pelrodex.home.main.activity;

import android.text.TextUtils;

import com.evvenix.net.Result;
import com.pelrodex.home.main.entity.AgreementBean;

import app.device.PreferenceStore;

import io.reactivex.functions.Consumer;

class AgreementConsumer implements Consumer<Result<AgreementBean>> {

    final HomeActivity activity;

    AgreementConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<AgreementBean> result) throws Exception {
        if (result == null) {
            return;
        }
        AgreementBean bean = result.getData();
        if (bean == null) {
            return;
        }
        String GROUP = "home_update_agreement";
        PreferenceStore.putLong(GROUP, "agreement_version", bean.getVersion());
        String content = bean.getContent();
        // Content is written only when it is non-empty, so an empty body keeps the text stored
        // earlier while the version and title are still updated.
        if (!TextUtils.isEmpty(content)) {
            PreferenceStore.putString(GROUP, "new_agreement", content);
        }
        PreferenceStore.putString(GROUP, "agreement_title", bean.getTitle());
    }

}
