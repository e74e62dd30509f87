/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): video callbacks; none is ever called. */
package com.xy.sdk;

public interface VideoListener {
}
