/* Stand-in for the Baidu location SDK (not served): location options; taken and unused. */
package com.baidu.location;

public class LocationClientOption {
    public void setProdName(String name) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setPriority(int priority) {
    }

    public void setAddrType(String type) {
    }

    public void disableCache(boolean disable) {
    }
}
