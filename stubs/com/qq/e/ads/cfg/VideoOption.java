/* Stand-in for the Tencent GDT ad SDK (not served): video options, taken and not used. */
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean v) { return this; }
        public Builder setAutoPlayPolicy(int v) { return this; }
        public Builder setDetailPageMuted(boolean v) { return this; }
        public Builder setEnableDetailPage(boolean v) { return this; }
        public Builder setEnableUserControl(boolean v) { return this; }
        public Builder setNeedCoverImage(boolean v) { return this; }
        public Builder setNeedProgressBar(boolean v) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
