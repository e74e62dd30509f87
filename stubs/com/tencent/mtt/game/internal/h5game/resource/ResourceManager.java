/* Stand-in for the H5 game SDK's game resource manager (not served): games have no resource package here, so nothing is cached and a preload finishes at once. */
package com.tencent.mtt.game.internal.h5game.resource;

import android.content.Context;

import java.io.File;

public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();

    public static ResourceManager getInstance() {
        return instance;
    }

    public File getResourceFile(String res, String gameId) {
        return null;
    }

    public void preload(Context context, String url, String gameId, int step, ResourceListener listener) {
        listener.onTaskFinished(0);
    }

    boolean download(String url, String cacheKey, String fileName, GameResPackage owner) {
        return false;
    }
}
