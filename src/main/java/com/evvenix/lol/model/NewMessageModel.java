/*
 * Wraps the result of a message poll: a count, the highest message id, a more_for_reading value,
 * user info kept as one unparsed string, and the messages themselves. Every value is a String, so
 * callers convert counts and ids before comparing them as numbers.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/** Answer of the new-message poll. */
public class NewMessageModel {
    private NewMessageMasterModel data;
    public NewMessageMasterModel getData() { return data; }
    public void setData(NewMessageMasterModel data) { this.data = data; }
    public static class NewMessageMasterModel {
        /**
         * Kept as text; parse it before using it as a number.
         */
        private String msg_count;
        public String getMsg_count() { return msg_count; }
        private String max_msg_id;
        public String getMax_msg_id() { return max_msg_id; }
        private String more_for_reading;
        public String getMore_for_reading() { return more_for_reading; }
        /**
         * One String rather than a structure, so any inner fields must be parsed by the reader.
         */
        private String userInfos;
        public String getUserInfos() { return userInfos; }
        private ArrayList<MessageItemModel> msgs;
        public ArrayList<MessageItemModel> getMsgs() { return msgs; }
        public static class MessageItemModel {
            private String id;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            private String from_user_id;
            public String getFrom_user_id() { return from_user_id; }
            private String content;
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            private String created;
            public String getCreated() { return created; }
            public void setCreated(String created) { this.created = created; }
        }
    }
}
