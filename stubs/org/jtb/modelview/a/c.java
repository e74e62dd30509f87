/* Stand-in for the ModelView touch helper (not served; shrunk name as the callers use it): a() action, b()/c() x/y,
 * a(i)/b(i) x/y of pointer i. */
package org.jtb.modelview.a;

import android.view.MotionEvent;

public class c {
    private final MotionEvent event;

    private c(MotionEvent event) {
        this.event = event;
    }

    public static c a(MotionEvent event) {
        return new c(event);
    }

    public int a() { return event.getAction(); }
    public float b() { return event.getX(); }
    public float c() { return event.getY(); }
    public float a(int pointer) { return event.getX(pointer); }
    public float b(int pointer) { return event.getY(pointer); }
}
