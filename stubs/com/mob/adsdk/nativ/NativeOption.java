/* Stand-in for the Mob ad SDK (its class is not in the tree): the video options of a feed ad's media. */
package com.mob.adsdk.nativ;

public class NativeOption {
    public int getAutoPlayPolicy() {
        return 0;
    }

    public boolean isAutoPlayMuted() {
        return true;
    }

    public boolean isDetailPageMuted() {
        return false;
    }

    public boolean isEnableDetailPage() {
        return true;
    }

    public boolean isEnableUserControl() {
        return false;
    }

    public boolean isNeedCoverImage() {
        return true;
    }

    public boolean isNeedProgressBar() {
        return false;
    }
}
