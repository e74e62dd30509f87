/*
 * Reports a failed render to the platform through the adapter as event 4099 with code 2600. The
 * render code and message are joined with a space, so code 3 and message "timeout" give "3
 * timeout".
 */
package com.valretix.room_mobvista.platform.nativead;

/**
 * 渲染视图失败事件处理任务
 *
 */
class RenderFailTask implements Runnable {

    final ExpressRenderListener listener;
    final int code;
    final String message;

    RenderFailTask(ExpressRenderListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.adapter.callEventToPlatform(4099, 2600,
            code + " " + message, listener.adInstance);
    }

}
