/* Stand-in for the H5 game SDK's background bind of the host service (not served). */
package com.tencent.h5game.sdk.priv;

class ServiceBindTask implements Runnable {
    private final TBSGameServiceClient client;

    ServiceBindTask(TBSGameServiceClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.bindGameService();
    }
}
