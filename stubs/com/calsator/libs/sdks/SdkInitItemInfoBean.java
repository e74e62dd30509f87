/* Stand-in for the calsator ad SDK's per-slot config entry (not in the tree): the fields SdkInitBean fills. */
package com.calsator.libs.sdks;

import java.io.Serializable;
import java.util.List;

public class SdkInitItemInfoBean implements Serializable {
    public int type;
    public String adId;
    public String qysId;
    public double weight;
    public String pid;
    public String id;
    public String key;
    public List<String> templateIds;
}
