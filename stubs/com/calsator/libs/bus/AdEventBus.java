/*
 * Stand-in for the calsator ad SDK's in-process event bus (not in the tree). The tree's
 * subscribers declare no handler methods, so nothing can receive a post: register, unregister
 * and post do nothing (and hold no reference). (The tree also named it
 * event./listener.AdEventBus; those callers now import this.)
 */
package com.calsator.libs.bus;

public class AdEventBus {
    private static final AdEventBus INSTANCE = new AdEventBus();

    private AdEventBus() {
    }

    public static AdEventBus getInstance() {
        return INSTANCE;
    }

    public void register(ActivityHolder subscriber) {
    }

    public void unregister(ActivityHolder subscriber) {
    }

    public void post(Object event) {
    }
}
