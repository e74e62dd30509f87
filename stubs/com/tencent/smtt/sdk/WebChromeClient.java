/* Stand-in for the X5 chrome client (not served): the Android one. */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
