/*
 * Wraps a MyNotificationMasterModel as the data of a BaseModel response, holding one string per
 * notification category. Values are kept as text, and nothing here parses or combines them.
 */
package com.evvenix.lol.model;

/**
 * 我的通知实体
 */

public class MyNotificationModel extends BaseModel {

    /**
     * Null until set, so getData can return null and callers must check it before reading a
     * category.
     */
    private MyNotificationMasterModel data;

    public MyNotificationMasterModel getData() {
        return data;
    }

    public void setData(MyNotificationMasterModel data) {
        this.data = data;
    }

    /**
     * Five independent string fields with no shared state. Each is null until set, and a caller
     * must treat null separately from any text value.
     */
    public static class MyNotificationMasterModel {
        private String commentMeItem;// 资料库
        private String commentMeCompanion;// 组队
        private String commentMeUserPlay;// 玩家发布
        private String commentMeUserShow;// 玩家秀
        private String commentMeMatch;// 竞技赛评

        public String getCommentMeItem() {
            return commentMeItem;
        }

        public void setCommentMeItem(String commentMeItem) {
            this.commentMeItem = commentMeItem;
        }

        public String getCommentMeCompanion() {
            return commentMeCompanion;
        }

        public void setCommentMeCompanion(String commentMeCompanion) {
            this.commentMeCompanion = commentMeCompanion;
        }

        public String getCommentMeUserPlay() {
            return commentMeUserPlay;
        }

        public void setCommentMeUserPlay(String commentMeUserPlay) {
            this.commentMeUserPlay = commentMeUserPlay;
        }

        public String getCommentMeUserShow() {
            return commentMeUserShow;
        }

        public void setCommentMeUserShow(String commentMeUserShow) {
            this.commentMeUserShow = commentMeUserShow;
        }

        public String getCommentMeMatch() {
            return commentMeMatch;
        }

        public void setCommentMeMatch(String commentMeMatch) {
            this.commentMeMatch = commentMeMatch;
        }
    }

}
