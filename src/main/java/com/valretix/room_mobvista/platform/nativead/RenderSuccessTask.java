package com.valretix.room_mobvista.platform.nativead;

/**
 * 渲染视图成功事件处理任务
 *
 */
class RenderSuccessTask implements Runnable {

    /**
     * Each run forwards render success to the platform as event 4 with error code -1, an empty
     * message and the ad instance, which the theater looks up the caller's callback by.
     */
    final ExpressRenderListener listener;

    RenderSuccessTask(ExpressRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.callEventToPlatform(4, -1, "", listener.adInstance);
    }

}
