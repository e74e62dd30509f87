/*
 * String map of a pushed message's fields; getType returns the "type" entry, or null when absent.
 */
package com.evvenix.push.entity;

import java.util.HashMap;

/**
 * 厂商通道推送消息的内容（type、title、content、data、uri、id），直接交给 PushMessageHandler.dispatchPushData
 */
public class PushReceiveBean extends HashMap<String, String> {

    public String getType() {
        return get("type");
    }
}
