/*
 * Upgrade-check callback whose two methods are both empty. A result with or without an update
 * triggers nothing here.
 */
package com.pelrodex.home.main.activity;

import com.evvenix.net.upgrade.UpgradeManager;

class HomeNetCallbackAdapter implements UpgradeManager.UpgradeCheckCallback {

    final HomeActivity activity;

    HomeNetCallbackAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasUpdate) {}

    @Override
    public void onNoUpdate() {}

}
