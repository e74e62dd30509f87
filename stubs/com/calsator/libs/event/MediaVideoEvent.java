/* Stand-in for the calsator ad SDK's media-video message (not in the tree): an event type. */
package com.calsator.libs.event;

public class MediaVideoEvent {
    private final int type;

    public MediaVideoEvent(int type) { this.type = type; }
}
