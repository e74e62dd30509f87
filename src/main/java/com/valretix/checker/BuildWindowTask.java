/*
 * Runnable that calls buildWindow on the given builder, which lets build post window creation to
 * the main looper.
 */
package com.valretix.checker;

/**
 * 创建窗口的任务
 */

class BuildWindowTask implements Runnable {

    final CheckerWindow.Builder builder;

    BuildWindowTask(CheckerWindow.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.buildWindow();
    }

}
