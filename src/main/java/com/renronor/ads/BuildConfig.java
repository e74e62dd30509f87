package com.renronor.ads;

/**
 * 编译配置
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.renronor.ads";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "alliance";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "4.7.0.0";
    public static final boolean DEBUG = false;
}
