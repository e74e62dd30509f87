/* Stand-in for the H5 game SDK's push message step (not served): shows the message in the floating menu. */
package com.tencent.mtt.game.internal.gameplayer.loading;

import com.tencent.mtt.game.base.push.PushMessage;

class PushMessageTask implements Runnable {
    private final X5GamePlayerView view;
    private final PushMessage message;

    PushMessageTask(X5GamePlayerView view, PushMessage message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        view.openGameMenuSection(message);
    }
}
