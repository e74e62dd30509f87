/* Stand-in for the calsator ad SDK's video-progress report entry (not in the tree): a progress mark, its report URLs and a once flag. */
package com.calsator.libs.bean;

import java.io.Serializable;

public class VideoPlayProgressBean implements Serializable {
    public int progress;
    public String[] urls;
    public boolean reported;
}
