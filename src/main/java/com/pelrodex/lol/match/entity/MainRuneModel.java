/*
 * Stores a rune series record as four Strings (id, op_gg_runes_id, a series name and a frame
 * picture) with plain getters and setters and no validation.
 */
package com.pelrodex.lol.match.entity;

public class MainRuneModel {
    /**
     * id and op_gg_runes_id are separate fields; setting one does not fill the other.
     */
    private String id;
    private String op_gg_runes_id;
    private String rune_series_frame_pic;
    private String rune_series_name;

    public String getId() {
        return id;
    }

    public String getOp_gg_runes_id() {
        return op_gg_runes_id;
    }

    public String getRune_series_frame_pic() {
        return rune_series_frame_pic;
    }

    public String getRune_series_name() {
        return rune_series_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOp_gg_runes_id(String op_gg_runes_id) {
        this.op_gg_runes_id = op_gg_runes_id;
    }

    public void setRune_series_frame_pic(String rune_series_frame_pic) {
        this.rune_series_frame_pic = rune_series_frame_pic;
    }

    public void setRune_series_name(String rune_series_name) {
        this.rune_series_name = rune_series_name;
    }
}
