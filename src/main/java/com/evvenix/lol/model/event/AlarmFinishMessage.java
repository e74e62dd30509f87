package com.evvenix.lol.model.event;

/**
 * Event posted on the EventBus after a match reminder has fired and its alarm record has been
 * cleared.
 */
public class AlarmFinishMessage {

    private boolean isAlarm;

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }
}
