/* Stand-in for the calsator ad SDK's installed-app reporter (not in the tree): reports are not sent (the ad server is not served). */
package com.calsator.libs.report;

import com.calsator.libs.bean.AdvertModel;

public class AdReporter {
    public static void reportInstalled(AdvertModel model) {
    }
}
