/*
 * Holds a list of summoner entries, each with an id, name, description, level, cold value and
 * three picture fields; all are read-only Strings.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class SummonerModel extends BaseModel {

    private ArrayList<SummonerMasterModel> data;

    public ArrayList<SummonerMasterModel> getData() {
        return data;
    }

    public static class SummonerMasterModel implements Serializable {

        /**
         * Three picture fields exist (big_pic_url, pic, pic_url); each is read on its own and none
         * is derived from another.
         */
        private String big_pic_url;
        /**
         * Numeric-looking values stored as text; parse before comparing.
         */
        private String cold;
        private String desc;
        private String id;
        private String level;
        private String name;
        private String pic;
        private String pic_url;

        public String getBig_pic_url() {
            return big_pic_url;
        }

        public String getCold() {
            return cold;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
