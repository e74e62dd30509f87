/*
 * A Runnable that receiveConfigId posts to the main looper, so the app info panel sets the config
 * id on the UI thread.
 */
package com.valretix.checker.view;

class ConfigIdTask implements Runnable {
    final FloatValretixInfoView view;
    final String configId;

    ConfigIdTask(FloatValretixInfoView view, String configId) {
        this.view = view;
        this.configId = configId;
    }

    @Override
    public void run() {
        view.mAppInfoView.setConfigId(configId);
    }
}
