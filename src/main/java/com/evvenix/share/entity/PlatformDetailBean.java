/*
 * Holds one share platform entry for the share dialogs: a platform key, a display name and a
 * drawable resource id. The grid adapter reads the name into each cell's label and the id into its
 * icon.
 */
package com.evvenix.share.entity;

import java.io.Serializable;

/**
 * 分享平台的详细信息
 */

public class PlatformDetailBean implements Serializable {
    /**
     * 平台id
     */
    private String platform;

    /**
     * 平台中文名
     */
    private String nameCh;

    /**
     * 平台图标id
     */
    private int platformIcon;

    public String getNameCh() {
        return nameCh;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformIcon(int platformIcon) {
        this.platformIcon = platformIcon;
    }
}
