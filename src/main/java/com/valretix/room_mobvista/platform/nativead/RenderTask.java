/*
 * Renders the instance's campaign into its native view and, on the first run only, reports 4100 to
 * the adapter. The reported flag keeps later runs from reporting again while still rendering each
 * time.
 */
package com.valretix.room_mobvista.platform.nativead;

/**
 * 执行渲染逻辑状态的任务
 *
 */
class RenderTask implements Runnable {

    final ExpressMintegralNativeAdInstance instance;

    RenderTask(ExpressMintegralNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.nativeView.render(instance.campaign);
        if (!instance.reported) {
            instance.reported = true;
            instance.adapter.report(4100);
        }
    }
}
