/*
 * Holds a response whose data payload is a HiddenScore carrying two strings, score and zdl, read
 * and written through plain accessors.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

public class PlayerHiddenScoreModel extends BaseModel {

    /**
     * This is a non-static inner class, so every HiddenScore needs an enclosing
     * PlayerHiddenScoreModel instance to exist.
     */
    public class HiddenScore {
        private String score;
        private String zdl;

        public HiddenScore() {
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }

        public void setZdl(String zdl) {
            this.zdl = zdl;
        }

        public String getZdl() {
            return zdl;
        }

    }

    private HiddenScore data;

    public HiddenScore getData() {
        return data;
    }

    public void setData(HiddenScore data) {
        this.data = data;
    }
}
