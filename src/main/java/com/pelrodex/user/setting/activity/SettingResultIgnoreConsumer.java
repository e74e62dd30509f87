/*
 * Success handler for settings requests whose response body the screen does not use.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class SettingResultIgnoreConsumer implements Consumer<Result> {

    final SettingActivity settingActivity;
    SettingResultIgnoreConsumer(SettingActivity activity) {
        this.settingActivity = activity;
    }

    /**
     * Uses the raw Result type, so it accepts a response of any payload type.
     */
    @Override
    public void accept(Result result) throws Exception {
    }
}
