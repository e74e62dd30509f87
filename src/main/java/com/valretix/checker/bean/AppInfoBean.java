/*
 * Holds the host app's details shown by the checker: name, SDK version, package, channel,
 * environment and config id. Each setter returns the same instance so calls can be chained, and a
 * string field that is never set keeps its placeholder.
 */
package com.valretix.checker.bean;

import android.widget.TextView;

public class AppInfoBean {
    
    /**
     * The string fields start as the literal text "NULL", not a null reference, so a getter
     * returns printable text until a setter runs.
     */
    private String appName = "NULL";
    
    private String sdkVersion = "NULL";
    
    private String packageName = "NULL";
    
    private String channelId = "NULL";
    
    /**
     * 标示环境
     * 正式环境 和 测试环境
     */
    private String environment = "NULL";
    
    /**
     * 标示ConfigId
     */
    private String configId = "尚未拿到";
    
    private TextView textView;
    
    public String getAppName ( ) {
        return appName;
    }
    
    public String getChannelId ( ) {
        return channelId;
    }
    
    public String getConfigId ( ) {
        return configId;
    }
    
    public String getEnvironment ( ) {
        return environment;
    }
    
    public String getPackageName ( ) {
        return packageName;
    }
    
    public String getSdkVersion ( ) {
        return sdkVersion;
    }
    
    public TextView getTextView ( ) {
        return textView;
    }
    
    /**
     * The setters do not reject null, so passing null replaces the placeholder and the matching
     * getter then returns null.
     */
    public AppInfoBean setAppName ( String appName ) {
        this.appName = appName;
        return this;
    }
    
    public AppInfoBean setChannelId ( String channelId ) {
        this.channelId = channelId;
        return this;
    }
    
    public AppInfoBean setConfigId ( String configId ) {
        this.configId = configId;
        return this;
    }
    
    public AppInfoBean setEnvironment ( String environment ) {
        this.environment = environment;
        return this;
    }
    
    public AppInfoBean setPackageName ( String packageName ) {
        this.packageName = packageName;
        return this;
    }
    
    public AppInfoBean setSdkVersion ( String sdkVersion ) {
        this.sdkVersion = sdkVersion;
        return this;
    }
}
