package com.pelrodex.user.loltask.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The game of a download task (basicInfo of mobile.mobilegametaskdetail): its package, download
 * address, screenshots and description, and the header's icon, name, short description, download
 * count (in 万), package size (in M) and type.
 */
public class GameInfoBean implements Serializable {
    private String packageName;
    private String downloadUrl;
    private ArrayList<String> screenshot;
    private String detailDesc;
    private String icon;
    private String name;
    private String shortDesc;
    private String downloadCount;
    private String packageSize;
    private String gameType;

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public ArrayList<String> getScreenshot() {
        return screenshot;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getGameType() {
        return gameType;
    }
}
