/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): the video controller of a banner view; takes its listener. */
package com.xy.sdk;

public class VideoController {
    public void setVideoListener(VideoListener listener) {
    }
}
