/* Stand-in for the Baidu mobile ad SDK (not served): ad sizes. */
package com.baidu.mobads;

public enum AdSize {
    Banner
}
