/* Stand-in for the ByteDance open ad SDK (not served): an ad image; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
    boolean isValid();
}
