/*
 * Callback for EventDispatcher: an event code plus a map that is null for plain events.
 */
package com.pelrodex.common.listener;

import java.util.Map;

public interface EventListener {

    void onEvent(int event,Map<String, Object> map);
}
