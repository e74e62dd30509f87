/*
 * Serializable, read-only holder for one chess piece: pictures, names, quality, skill text and
 * score. It has only getters, so values come from whatever fills the fields when the object is
 * built or deserialized.
 */
package com.pelrodex.zzq.chess.entity;

import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.io.Serializable;
import java.util.List;

public class ChessListBean implements Serializable {
    private String big_pic;
    private String cartoon_pic;
    private String game_alias;
    private String id;
    private String item_id;
    private String label;
    private String level_range;
    private String name;
    private String nickname;
    /**
     * A piece can have several occupations, held as ChessFilterInfo entries like the filter lists,
     * so ids can be compared against a selected filter entry.
     */
    private List<ChessFilterInfo> occupation;
    private String quality;
    private String quality_color;
    /**
     * A single id, unlike race and occupation, so a quality comparison is one equality check.
     */
    private String quality_id;
    /**
     * A piece can have several races, held as ChessFilterInfo entries like the filter lists.
     */
    private List<ChessFilterInfo> race;
    private String score_average;
    private String search_name;
    private String skill_des;
    private String skill_name;
    private String skill_pic;
    private String skill_time;

    public String getBig_pic() {
        return big_pic;
    }

    public String getCartoon_pic() {
        return cartoon_pic;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getLabel() {
        return label;
    }

    public String getLevel_range() {
        return level_range;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public List<ChessFilterInfo> getOccupation() {
        return occupation;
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

    public List<ChessFilterInfo> getRace() {
        return race;
    }

    public String getScore_average() {
        return score_average;
    }

    public String getSearch_name() {
        return search_name;
    }

    public String getSkill_des() {
        return skill_des;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public String getSkill_pic() {
        return skill_pic;
    }

    public String getSkill_time() {
        return skill_time;
    }
}
