/* Stand-in for the X5 chrome client extension (not served): the Android web view never calls it. */
package com.tencent.smtt.export.external.extension.proxy;

public class ProxyWebChromeClientExtension {
}
