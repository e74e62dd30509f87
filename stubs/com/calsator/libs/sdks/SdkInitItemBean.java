/* Stand-in for the calsator ad SDK's per-channel config entry (not in the tree): the fields SdkInitBean fills. */
package com.calsator.libs.sdks;

import java.io.Serializable;
import java.util.List;

public class SdkInitItemBean implements Serializable {
    public String channelName;
    public String appId;
    public List<SdkInitItemInfoBean> infoList;
}
