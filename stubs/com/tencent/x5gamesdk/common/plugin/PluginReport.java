/* Stand-in for the X5 game SDK's plugin statistics (not served): records nothing. */
package com.tencent.x5gamesdk.common.plugin;

class PluginReport {
    static final int BIND_CATEGORY = 1;
    static final int RESULT_CONNECTED = 2;
    static final int STEP_TOTAL = 3;
    static final int STEP_DOWNLOAD = 4;
    static final int STEP_INSTALL = 5;
    static final String STAT_SUCCESS_FLAG4 = "PLUGIN_S4_";
    static final String STAT_SUCCESS_FLAG8 = "PLUGIN_S8_";
    static final String STAT_FAIL_FLAG4 = "PLUGIN_F4_";
    static final String STAT_FAIL_FLAG8 = "PLUGIN_F8_";

    static void record(String name, int category, int code) {}
    static void report(String name, int category, int code) {}
    static void reportStat(String key) {}
    static void markSuccess(String packageName, int step) {}
    static void markTimeout(String packageName, int step) {}
    static void setResult(String packageName, int step, int result) {}
    static void addStep(String packageName, int step, int code) {}
    static void appendTrace(String packageName, int step, String trace) {}
    static void finish(String packageName, int step) {}
}
