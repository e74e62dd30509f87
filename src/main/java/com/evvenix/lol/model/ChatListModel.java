/*
 * A mutable list of chat rows, each holding user id, name, avatar, last message, last time and a
 * new-message value, all strings with getters and setters.
 */
package com.evvenix.lol.model;

import java.util.LinkedList;

/** List of chats with their last message, kept on disk as JSON. */
public class ChatListModel {
    /**
     * A LinkedList, so callers can add or remove chats at either end cheaply; setData replaces the
     * whole list by reference.
     */
    private LinkedList<ChatListItemModel> data;
    public LinkedList<ChatListItemModel> getData() { return data; }
    public void setData(LinkedList<ChatListItemModel> data) { this.data = data; }
    public static class ChatListItemModel {
        private String userid;
        public String getUserid() { return userid; }
        public void setUserid(String userid) { this.userid = userid; }
        private String name;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        private String avatar;
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        private String lastMsg;
        public String getLastMsg() { return lastMsg; }
        public void setLastMsg(String lastMsg) { this.lastMsg = lastMsg; }
        private String lasttime;
        public String getLasttime() { return lasttime; }
        public void setLasttime(String lasttime) { this.lasttime = lasttime; }
        /**
         * A string rather than a number or a flag, so callers decide how to read it.
         */
        private String newMsg;
        public String getNewMsg() { return newMsg; }
        public void setNewMsg(String newMsg) { this.newMsg = newMsg; }
    }
}
