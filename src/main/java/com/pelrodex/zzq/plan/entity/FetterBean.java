/*
 * Serializable holder of three strings: picture, level and active ratio.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

public class FetterBean implements Serializable {

    private String pic;
    private String level;
    /**
     * active_ratio and level stay as text; any numeric use must parse them and handle null, since
     * both are null until set.
     */
    private String active_ratio;

    public String getActive_ratio() {
        return active_ratio;
    }

    public String getLevel() {
        return level;
    }

    public String getPic() {
        return pic;
    }

    public void setActive_ratio(String active_ratio) {
        this.active_ratio = active_ratio;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
