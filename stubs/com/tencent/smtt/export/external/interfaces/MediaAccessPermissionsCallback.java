/* Stand-in for the X5 media permission callback (not served). */
package com.tencent.smtt.export.external.interfaces;

public interface MediaAccessPermissionsCallback {
    void invoke(String origin, long resources, boolean allow);
}
