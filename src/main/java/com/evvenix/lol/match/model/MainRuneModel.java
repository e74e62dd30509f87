/*
 * Plain holder of four String fields for a rune series, each with a getter and a setter and no
 * other logic. Any field that was never set reads back as null, and nothing here checks that the
 * fields agree with one another.
 */
package com.evvenix.lol.match.model;

public class MainRuneModel {

    private String id;
    private String rune_series_name;
    private String rune_series_frame_pic;
    private String op_gg_runes_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRune_series_name() {
        return rune_series_name;
    }

    public void setRune_series_name(String rune_series_name) {
        this.rune_series_name = rune_series_name;
    }

    public String getRune_series_frame_pic() {
        return rune_series_frame_pic;
    }

    public void setRune_series_frame_pic(String rune_series_frame_pic) {
        this.rune_series_frame_pic = rune_series_frame_pic;
    }

    public String getOp_gg_runes_id() {
        return op_gg_runes_id;
    }

    public void setOp_gg_runes_id(String op_gg_runes_id) {
        this.op_gg_runes_id = op_gg_runes_id;
    }
}
