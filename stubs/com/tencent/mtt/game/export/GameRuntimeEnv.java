/* Stand-in for the H5 game SDK's runtime environment (not served): keeps the context; screen requests change nothing. */
package com.tencent.mtt.game.export;

import android.content.Context;

public class GameRuntimeEnv {
    private final Context context;

    public GameRuntimeEnv(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getEnvMode() {
        return 0;
    }

    public void requstFullScreen(int mode) {
    }

    public void requestOrientation(int orientation) {
    }

    public void resumePlayerRotateStatus() {
    }
}
