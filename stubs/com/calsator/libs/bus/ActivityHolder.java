/*
 * Stand-in for the calsator ad SDK's event-bus subscriber type (not in the tree). The tree's
 * subscribers declare no handler methods, so this is a plain marker. (The tree also named it
 * event./listener.ActivityHolder and callback.ActivityCallback; those callers now import this.)
 */
package com.calsator.libs.bus;

public interface ActivityHolder {
}
