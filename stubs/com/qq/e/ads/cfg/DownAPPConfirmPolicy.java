/* Stand-in for the Tencent GDT ad SDK (not served): app-download confirm policies. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
