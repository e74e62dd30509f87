/* Stand-in for the ByteDance open ad SDK (not served): a feed ad; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
