/*
 * Wraps a list of relation records under a data field. Each record links role_id to target_role_id
 * with a relation value and a description, and carries the target's name and picture link. The
 * class has only getters and setters.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class FightRelationModel extends BaseModel {

    /**
     * getData returns the stored list itself, or null if it was never set.
     */
    private ArrayList<FightRelationMasterModel> data;

    public ArrayList<FightRelationMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<FightRelationMasterModel> data) {
        this.data = data;
    }

    /**
     * All six fields are strings, both ids and relation included; nothing in this class parses
     * them.
     */
    public static class FightRelationMasterModel {

        private String role_id;
        private String target_role_id;
        private String relation;
        private String desc;
        private String target_role_name;
        private String target_role_pic_url;

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getTarget_role_id() {
            return target_role_id;
        }

        public void setTarget_role_id(String target_role_id) {
            this.target_role_id = target_role_id;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTarget_role_name() {
            return target_role_name;
        }

        public void setTarget_role_name(String target_role_name) {
            this.target_role_name = target_role_name;
        }

        public String getTarget_role_pic_url() {
            return target_role_pic_url;
        }

        public void setTarget_role_pic_url(String target_role_pic_url) {
            this.target_role_pic_url = target_role_pic_url;
        }
    }
}
