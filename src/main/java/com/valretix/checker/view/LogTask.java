/*
 * A Runnable that receiveLog posts to the main looper. It stamps the log with the current time,
 * formatted HH:mm:ss.SSS, then appends it to the log panel.
 */
package com.valretix.checker.view;

import com.valretix.checker.bean.LogBean;

class LogTask implements Runnable {
    final FloatValretixInfoView view;
    final LogBean bean;

    LogTask(FloatValretixInfoView view, LogBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.setTime(FloatValretixInfoView.sSimpleDateFormat.format(System.currentTimeMillis()));
        view.mLogView.addLog(bean);
    }
}
