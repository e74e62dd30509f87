/*
 * Callback that reports a download outcome at four levels of detail, from a bare success flag up
 * to a string error code with an extras Bundle.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import android.os.Bundle;

public interface DownloadCallback
{

    public abstract void onDownloadResult(boolean result);
    
    public abstract void onDownloadResultCode(boolean requestSucc, final int errorCode);
    
    public abstract void onDownloadResultExtras(boolean requestSucc, final Bundle extraInfo);
    
    public abstract void onDownloadResultDetails(boolean requestSucc,final String errorCode, final Bundle extraInfo);
    
    
}
