/* Stand-in for the H5 game SDK's host storage paths (not served): directories end with a separator. */
package com.tencent.mtt.game.base.b;

public interface GameDownloader {
    String getRootPath();
    String getDataDir();
    String getDataPath();
    String getSdcardDir();
}
