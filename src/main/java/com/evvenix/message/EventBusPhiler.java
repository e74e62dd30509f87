/*
 * Integer-keyed publish/subscribe dispatcher shared through one eager singleton. Receivers
 * register per code into a map of lists; pushEvent calls each receiver listed for a code, and
 * unRegisReceiver strips a receiver from every list.
 */
package com.evvenix.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBusPhiler {

    private static EventBusPhiler eventBusPhiler = new EventBusPhiler();

    public static EventBusPhiler getInstance() {
        return eventBusPhiler;
    }

    private EventBusPhiler() {
    }


    public interface InterfaceEventbusReceiver {
        void receiveMessage(int wath, Object... obj);
    }

    Map<Integer, List<InterfaceEventbusReceiver>> events = new HashMap<>();

    /**
     * The list is created on a code's first registration, and the contains check keeps each
     * receiver at most once per code.
     */
    public void registReceiver(int wath, InterfaceEventbusReceiver receiver) {
        List<InterfaceEventbusReceiver> receivers;
        if (!events.containsKey(wath)) {
            receivers = new ArrayList<>();
            events.put(wath, receivers);
        } else {
            receivers = events.get(wath);
        }
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void pushEvent(int what, Object obj) {
        if (events == null) return;
        List<InterfaceEventbusReceiver> eventList = events.get(what);
        // Delivery walks a copy, so callbacks may register or unregister without a
        // ConcurrentModificationException.
        if (eventList != null) {

            // a null payload is delivered as an empty argument list
            for (InterfaceEventbusReceiver event : new ArrayList<>(eventList)) {
                // A non-null obj arrives as obj[0].
                if (obj != null) {
                    event.receiveMessage(what, obj);
                    continue;
                }
                event.receiveMessage(what);
            }
        }
    }

    /**
     * Emptied lists stay in the map, so later pushes deliver nothing.
     */
    public void unRegisReceiver(InterfaceEventbusReceiver receiver) {
        Set<Integer> set = events.keySet();
        for (Integer integer : set) {
            List<InterfaceEventbusReceiver> recivers = events.get(integer);
            recivers.remove(receiver);
        }
    }
}
