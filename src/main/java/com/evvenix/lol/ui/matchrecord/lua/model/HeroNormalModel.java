/*
 * Extends BaseModel with a list of HeroNormal entries that each hold only a champion_id String.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

public class HeroNormalModel extends BaseModel {
    /**
     * Starts empty, so getData is non-null until setData replaces the reference.
     */
    private ArrayList<HeroNormal> data = new ArrayList<HeroNormalModel.HeroNormal>();

    public ArrayList<HeroNormal> getData() {
        return data;
    }

    public void setData(final ArrayList<HeroNormal> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing HeroNormalModel.
     */
    public class HeroNormal {
        private String champion_id;

        public void setChampion_id(final String championId) {
            champion_id = championId;
        }

        public String getChampion_id() {
            return champion_id;
        }
    }
}
