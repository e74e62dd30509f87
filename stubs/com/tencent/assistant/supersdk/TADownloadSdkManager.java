/* Stand-in for the app store SDK's manager (not served): the SDK is not set up, so its home page is never launched. */
package com.tencent.assistant.supersdk;

public class TADownloadSdkManager {
    private static final TADownloadSdkManager instance = new TADownloadSdkManager();

    public static TADownloadSdkManager getInstance() { return instance; }

    public boolean isInit() { return false; }
}
