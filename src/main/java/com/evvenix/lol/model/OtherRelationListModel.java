/*
 * Carries relation entries, each holding its role ids as a single String rather than a list.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/** Relations between heroes, read from hero/json/otherrelation.json. */
public class OtherRelationListModel {
    private ArrayList<OtherRelationListMasterModel> data;
    public ArrayList<OtherRelationListMasterModel> getData() { return data; }
    public void setData(ArrayList<OtherRelationListMasterModel> data) { this.data = data; }
    public static class OtherRelationListMasterModel {
        /**
         * One String; any separation of the ids is left to the reader.
         */
        private String roleids;
        public String getRoleids() { return roleids; }
    }
}
