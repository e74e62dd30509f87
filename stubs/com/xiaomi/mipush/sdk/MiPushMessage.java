/* Stand-in for Xiaomi MiPush (not served): a pushed message. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    /**
     * With no setters, each getter gives null here, while MiPush fills its messages from the push
     * service.
     */
    private String content, topic, alias, userAccount;

    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public String getUserAccount() { return userAccount; }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
