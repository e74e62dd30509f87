/*
 * Serializable container that pairs a list of HeroDataInfoEntity items with one RuneAllData
 * object. Both fields start null and are assigned through their setters, so readers must handle
 * null until then.
 */
package com.pelrodex.lol.hero.entity;

import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.rune.beans.RuneAllData;

import java.io.Serializable;
import java.util.List;

public class HeroAndRuneData implements Serializable {

    private List<HeroDataInfoEntity> list;
    private RuneAllData runeAllData;

    public List<HeroDataInfoEntity> getList() {
        return list;
    }

    public RuneAllData getRuneAllData() {
        return runeAllData;
    }

    public void setList(List<HeroDataInfoEntity> list) {
        this.list = list;
    }

    public void setRuneAllData(RuneAllData runeAllData) {
        this.runeAllData = runeAllData;
    }
}
