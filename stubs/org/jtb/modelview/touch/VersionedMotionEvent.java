/* Stand-in for the ModelView touch helper (not served): reads a MotionEvent, pointer by pointer. */
package org.jtb.modelview.touch;

import android.view.MotionEvent;

public class VersionedMotionEvent {
    private final MotionEvent event;

    private VersionedMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static VersionedMotionEvent newInstance(MotionEvent event) {
        return new VersionedMotionEvent(event);
    }

    public int getAction() { return event.getAction(); }
    public float getX() { return event.getX(); }
    public float getY() { return event.getY(); }
    public float getX(int pointer) { return event.getX(pointer); }
    public float getY(int pointer) { return event.getY(pointer); }
}
