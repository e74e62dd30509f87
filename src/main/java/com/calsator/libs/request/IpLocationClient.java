/*
 * A lazily created singleton that issues GET requests whose raw response text reaches the listener
 * through StringResponseCallback. fetchPublicIp asks a fixed public endpoint for the device's
 * address and uses this instance as its own listener. The reply is parsed with IpParser, and a
 * non-empty result is stored in ConfigStore under s_ip_global. Errors are dropped.
 */
package com.calsator.libs.request;

import android.text.TextUtils;

import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.utils.ConfigStore;
import com.calsator.libs.utils.IpParser;

public class IpLocationClient extends BaseRequester implements RequestCallback2 {
    private volatile static IpLocationClient instance;

    private IpLocationClient() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static IpLocationClient getInstance() {
        if (instance == null) {
            synchronized (IpLocationClient.class) {
                if (instance == null) {
                    instance = new IpLocationClient();
                }
            }
        }
        return instance;
    }

    @Override
    public HttpCallback createCallback(int requestCode, RequestCallback2 listener) {
        return new StringResponseCallback(this, listener, requestCode);
    }

    /**
     * Uses code 20002 and the caller's listener, so this reply never reaches onSuccess here.
     */
    public void getWithCallback(String url, RequestCallback2 listener) {
        get(20002, url, null, listener);
    }

    public void fetchPublicIp() {
        get(IP_REQUEST_CODE, "http://pv.sohu.com/cityjson", null, this);
    }

    @Override
    public void onSuccess(int requestCode, String msg) {
        // Only the reply tagged 20001 is parsed, and any other code arriving here is ignored.
        if(requestCode == IP_REQUEST_CODE){
            String ip = IpParser.parseIp(msg);
            if(!TextUtils.isEmpty(ip)){
                ConfigStore.getInstance().put("s_ip_global",ip);
            }
        }
    }

    @Override
    public void onError2(int requestCode, int code, String msg) { }

    public final int IP_REQUEST_CODE = 20001;
}
