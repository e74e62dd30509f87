/* Stand-in for the Mob ad SDK (its class is not in the tree): a name and value pair. */
package com.mob.adsdk.bridge;

public class HttpHeader<T> {
    public final String name;
    public final T value;

    public HttpHeader(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
