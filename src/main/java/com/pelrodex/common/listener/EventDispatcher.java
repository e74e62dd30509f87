/*
 * Broadcasts integer event codes to registered EventListeners, optionally with a map of data. The
 * single shared instance owns the listener list. notifyEvent and notifyEventWithData call each
 * listener in registration order, synchronously, on the caller's thread.
 */
package com.pelrodex.common.listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

    public static EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A plain ArrayList, so it keeps registration order and accepts duplicates and null; a
     * listener added twice is notified twice.
     */
    private List<EventListener> listeners = new ArrayList<>();

    public void addListener(final EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first occurrence per call, so a listener added twice needs two removals. A
     * null argument is ignored.
     */
    public void removeListener(final EventListener listener) {
        if (listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }

        }
    }

    public void notifyEvent(final int event) {
        // Loops over the live list, so a listener that adds or removes listeners inside onEvent
        // can make this loop throw ConcurrentModificationException.
        for (EventListener listener: listeners) {
            // Needed because addListener accepts null.
            if (listener != null) {
                // Plain events pass a null map, so every listener must handle a null map.
                listener.onEvent(event, null);
            }
        }
    }

    public void notifyEventWithData(final int event, final Map<String,Object> map) {
        for (EventListener listener: listeners) {
            if (listener != null) {
                listener.onEvent(event, map);
            }
        }
    }
}
