/* Stand-in for the X5 game SDK's plugin downloader interface (not served). */
package com.tencent.x5gamesdk.tbs.common.download;

public interface Downloader {
}
