/* Stand-in for the Mob ad SDK (its class is not in the tree): whether an ad's app download asks first. */
package com.mob.adsdk.service;

public enum DownAppPolicy {
    Confirm(2), NOConfirm(3);

    private final int value;

    DownAppPolicy(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
