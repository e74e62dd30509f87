/*
 * Carries the flag that AlarmReceiver posts on EventBus once a match reminder has fired.
 */
package com.pelrodex.common.alarm;

public class AlarmFinishMessage {
    private boolean isAlarm;

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

}
