/*
 * Holds a list of skin entries, each with card, object and texture paths, display name, id, money,
 * video address, and thumbnail and full picture addresses, all strings with getters only.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class HeroSkinPaperModel extends BaseModel {

    private ArrayList<HeroSkinPaperMasterModel> data;

    public ArrayList<HeroSkinPaperMasterModel> getData() {
        return data;
    }

    /**
     * Serializable, so a single skin can be passed along by itself.
     */
    public static class HeroSkinPaperMasterModel implements Serializable {

        private String cardPath;
        private String displayName;
        private String id;
        /**
         * Stored as text, so any price calculation needs parsing first.
         */
        private String money;
        private String movie_url;
        private String objPath;
        /**
         * The thumbnail and full picture are separate fields, and neither is used in place of the
         * other when one is missing.
         */
        private String pic_thumb_url;
        private String pic_url;
        private String texPath;

        public String getCardPath() {
            return cardPath;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getMovie_url() {
            return movie_url;
        }

        public String getObjPath() {
            return objPath;
        }

        public String getPic_thumb_url() {
            return pic_thumb_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getTexPath() {
            return texPath;
        }
    }
}
