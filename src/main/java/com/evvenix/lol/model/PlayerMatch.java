/*
 * A mutable record of one played match: hero name and image address, mode, result, time and a link
 * to its details, all held as Strings with a getter and setter each.
 */
package com.evvenix.lol.model;

/**
 * One match of a player's match list (old model).
 */
public class PlayerMatch extends BaseModel {

    /**
     * Address of the match's detail page; kept as text and not checked.
     */
    private String detailUrl;
    private String heroName;
    private String heroUrl;
    private String modeName;
    /**
     * Free text as given; no fixed set of values is enforced.
     */
    private String result;
    private String time;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public String getHeroUrl() {
        return heroUrl;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
