/*
 * A Runnable that receiveConfig posts to the main looper, so the config panel takes the typed
 * config content on the UI thread.
 */
package com.valretix.checker.view;

class ConfigInfoTask implements Runnable {
    final FloatValretixInfoView view;
    final int type;
    final String value;

    ConfigInfoTask(FloatValretixInfoView view, int type, String value) {
        this.view = view;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run() {
        view.mConfigView.receiveConfigInfo(type, value);
    }
}
