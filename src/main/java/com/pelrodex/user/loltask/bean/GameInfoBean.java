package com.pelrodex.user.loltask.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The game of a download task (basicInfo of mobile.mobilegametaskdetail): its package, download
 * address, screenshots and description.
 */
public class GameInfoBean implements Serializable {
    private String packageName;
    private String downloadUrl;
    private ArrayList<String> screenshot;
    private String detailDesc;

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
}
