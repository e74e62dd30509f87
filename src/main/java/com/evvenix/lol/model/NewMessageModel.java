package com.evvenix.lol.model;

import java.util.ArrayList;

/** Answer of the new-message poll. */
public class NewMessageModel {
    private NewMessageMasterModel data;
    public NewMessageMasterModel getData() { return data; }
    public void setData(NewMessageMasterModel data) { this.data = data; }
    public static class NewMessageMasterModel {
        private String msg_count;
        public String getMsg_count() { return msg_count; }
        public void setMsg_count(String msg_count) { this.msg_count = msg_count; }
        private String max_msg_id;
        public String getMax_msg_id() { return max_msg_id; }
        public void setMax_msg_id(String max_msg_id) { this.max_msg_id = max_msg_id; }
        private String more_for_reading;
        public String getMore_for_reading() { return more_for_reading; }
        public void setMore_for_reading(String more_for_reading) { this.more_for_reading = more_for_reading; }
        private String userInfos;
        public String getUserInfos() { return userInfos; }
        public void setUserInfos(String userInfos) { this.userInfos = userInfos; }
        private ArrayList<MessageItemModel> msgs;
        public ArrayList<MessageItemModel> getMsgs() { return msgs; }
        public void setMsgs(ArrayList<MessageItemModel> msgs) { this.msgs = msgs; }
        public static class MessageItemModel {
            private String id;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            private String from_user_id;
            public String getFrom_user_id() { return from_user_id; }
            public void setFrom_user_id(String from_user_id) { this.from_user_id = from_user_id; }
            private String content;
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            private String created;
            public String getCreated() { return created; }
            public void setCreated(String created) { this.created = created; }
        }
    }
}
