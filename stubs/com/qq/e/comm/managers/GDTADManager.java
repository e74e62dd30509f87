/* Stand-in for the Tencent GDT ad SDK (not served): the SDK manager; it has no plugin loader. */
package com.qq.e.comm.managers;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Init is taken and does nothing. */
    public boolean initWith(android.content.Context context, String appId) {
        return true;
    }

    public Object getPM() {
        return null;
    }
}
