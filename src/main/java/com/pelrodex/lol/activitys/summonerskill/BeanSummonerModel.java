/*
 * Serializable model whose only content is the nested SummonerMasterModel.
 */
package com.pelrodex.lol.activitys.summonerskill;

import java.io.Serializable;

public class BeanSummonerModel implements Serializable {

    /**
     * Nested and static, so instances are made without an outer object.
     */
    public static class SummonerMasterModel implements Serializable {
        private String name;
        private String pic_url;
        private String pic;
        private String big_pic_url;
        private String desc;
        /**
         * All fields are strings as received; cold and level are not parsed here.
         */
        private String cold;
        private String level;

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPic() {
            return pic;
        }

        public String getBig_pic_url() {
            return big_pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getCold() {
            return cold;
        }

        public String getLevel() {
            return level;
        }
    }
}
