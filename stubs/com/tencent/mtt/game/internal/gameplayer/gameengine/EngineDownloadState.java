/* Stand-in for the H5 game SDK's engine download state (not served): a download that needs the user's consent. */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

public class EngineDownloadState {
    public static class Request {
        public int count;
        public int kind;
    }
}
