/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): ad callbacks; the tree's listeners take the default. */
package com.xy.sdk;

public interface Listener {
    default void onAdFailed(int code, String msg) {
    }
}
