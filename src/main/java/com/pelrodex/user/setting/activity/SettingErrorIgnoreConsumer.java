/*
 * Error handler for settings requests whose failures are deliberately discarded.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class SettingErrorIgnoreConsumer implements Consumer<Throwable> {

    final SettingActivity settingActivity;
    SettingErrorIgnoreConsumer(SettingActivity activity) {
        this.settingActivity = activity;
    }

    /**
     * Having an onError consumer at all stops RxJava from raising OnErrorNotImplementedException.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
