/*
 * Serializable holder of one chess entry's attributes: id, race, occupation, picture, three
 * quality strings and two ints, exposed through plain getters and setters with no checks.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

public class ChartBean implements Serializable {

    private String id;
    private String race;
    private String occupation;
    private String pic;
    /**
     * quality, quality_id and quality_color are three independent strings; setting one does not
     * change the others.
     */
    private String quality;
    private String quality_id;
    private String quality_color;
    /**
     * Both ints default to 0 when never set, so a 0 here cannot be told apart from an unset value.
     */
    private int num;
    /**
     * default_color is an int while quality_color is a string, so the two are not interchangeable
     * without conversion.
     */
    private int default_color;

    public int getDefault_color() {
        return default_color;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPic() {
        return pic;
    }

    public String getQuality() {
        return quality;
    }

    public String getQuality_color() {
        return quality_color;
    }

    public String getQuality_id() {
        return quality_id;
    }

    public String getRace() {
        return race;
    }

    public void setDefault_color(int default_color) {
        this.default_color = default_color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setQuality_color(String quality_color) {
        this.quality_color = quality_color;
    }

    public void setQuality_id(String quality_id) {
        this.quality_id = quality_id;
    }

    public void setRace(String race) {
        this.race = race;
    }
}
