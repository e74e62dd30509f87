/*
 * A mutable holder of one chat's messages; each message keeps a sender id, name, avatar, text,
 * timestamp, two boolean flags and a send status, with getters and setters for all of them.
 */
package com.evvenix.lol.model;

import java.util.List;

/** Messages of one chat, kept on disk as JSON. */
public class ChatMsgListModel {
    /**
     * Any List implementation can be set here; it is null until set.
     */
    private List<ChatMsgEntity> data;
    public List<ChatMsgEntity> getData() { return data; }
    public void setData(List<ChatMsgEntity> data) { this.data = data; }
    public static class ChatMsgEntity {
        private String id;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        private String name;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        private String avatar;
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        private String text;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        /**
         * Stored as text, so ordering messages by time depends on how callers parse it.
         */
        private String timestamp;
        public String getTimestamp() { return timestamp; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
        /**
         * A boolean despite its name, false by default; its getter is getMsgType, not isMsgType.
         */
        private boolean msgType;
        public boolean getMsgType() { return msgType; }
        public void setMsgType(boolean msgType) { this.msgType = msgType; }
        /**
         * False by default, as every boolean field is, until it is set.
         */
        private boolean send;
        public boolean isSend() { return send; }
        public void setSend(boolean send) { this.send = send; }
        private String sendStatus;
        public String getSendStatus() { return sendStatus; }
        public void setSendStatus(String sendStatus) { this.sendStatus = sendStatus; }
    }
}
