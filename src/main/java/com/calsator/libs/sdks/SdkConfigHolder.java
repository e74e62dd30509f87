/*
 * Holds the parsed SdkInitBean for the whole process as a lazily created singleton. The instance
 * field is volatile and is double-checked under a class lock. SdkInitializer writes the config and
 * SdkValidator reads it.
 */
package com.calsator.libs.sdks;

/**
 * 系统广告配置操作类-缓存
 */
public class SdkConfigHolder {
    private static volatile SdkConfigHolder instance;
    private SdkInitBean config;

    private SdkConfigHolder() {

    }

    public static SdkConfigHolder getInstance() {
        if (instance == null) {
            synchronized (SdkConfigHolder.class) {
                if (instance == null) {
                    instance = new SdkConfigHolder();
                }
            }

        }
        return instance;
    }

    public void setConfig(SdkInitBean config) {
        this.config = config;
    }

    public SdkInitBean getConfig() {
        return config;
    }
}
