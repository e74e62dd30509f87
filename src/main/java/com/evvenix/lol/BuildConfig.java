package com.evvenix.lol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvenix.lol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 503018;
  public static final String VERSION_NAME = "5.3.18";
  public static final boolean IS_OPEN_MOCK = false;
  public static final String MOCK_PROJECT_ID = "46";
  public static final boolean IS_OPEN_LOG = false;
  public static final int URL_CONFIG = 2;
  public static final boolean IS_DEBUG_ENV = false;
  public static final boolean LOG_DEBUG = false;
}
