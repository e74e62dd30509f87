/*
 * Stand-in for the H5 game SDK's game resource package (not served): the state and steps its download callback and
 * status handler use. No package is ever created, as the resource manager has none.
 */
package com.tencent.mtt.game.internal.h5game.resource;

import java.util.ArrayList;
import java.util.List;

class GameResPackage {
    final ResourceManager resourceManager = ResourceManager.getInstance();
    final List<ResourceListener> listeners = new ArrayList<>();
    String checksum;
    String url;
    String statusLog = "";
    long startTime;
    int step = -1;
    int expectedStep;
    int maxStep;
    Task task;

    void initTask() { task = new Task(); }
    void setStatus(int status) {}
    void startDownload() {}
    void continueDownload() {}
    void useDownloadedFile(String path) {}
    void startUnzip() {}
    void finishUnzip() {}
    void nextStep() {}
    void onCacheReady() {}
    void finishTask() {}
    void reportError(int error) {}

    static class Task {
        int index;
    }
}
