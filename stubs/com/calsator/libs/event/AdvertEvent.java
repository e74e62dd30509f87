/* Stand-in for the calsator ad SDK's ad-event message (not in the tree): ad type and event type. */
package com.calsator.libs.event;

public class AdvertEvent {
    private int adType;
    private int eventType;

    public void setAdType(int adType) { this.adType = adType; }

    public void setEventType(int eventType) { this.eventType = eventType; }
}
