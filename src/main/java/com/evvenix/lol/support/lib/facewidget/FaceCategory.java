package com.evvenix.lol.support.lib.facewidget;

/** One face set of the panel: its folder name and the number of pages it fills. */
public class FaceCategory {
    private final String folder;
    private final int pageCount;

    public FaceCategory(String folder, int pageCount) {
        this.folder = folder;
        this.pageCount = pageCount;
    }

    public String getFolder() {
        return folder;
    }

    public String getFolderName() {
        return folder;
    }

    public int getPageCount() {
        return pageCount;
    }
}
