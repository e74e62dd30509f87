/* Stand-in for the Baidu mobile ad SDK (not served, feeds package): native load error codes. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
