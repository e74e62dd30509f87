/* Stand-in for the Google Mobile Ads SDK (not served): one adapter's init state. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
