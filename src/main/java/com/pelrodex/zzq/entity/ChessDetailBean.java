/*
 * Holds the details of one chess piece as string fields plus lists of nested records: attribute
 * rows, fetter groups, fitting equipment, and occupation and race entries typed as
 * ChessFilterInfo. No method computes or checks anything. Each getter returns the stored value or
 * list reference as it is, and each setter replaces one field. The bean and its nested types
 * implement Serializable, so the whole tree can be written out together. Several fields have
 * getters but no setters, so through this class they can only be read.
 */
package com.pelrodex.zzq.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Field names keep their snake_case spelling and the accessors mirror it, so renaming a field
 * means renaming its getter and setter as well.
 */
public class ChessDetailBean implements Serializable {
    /**
     * Lists are held by reference: getAttributes returns this same list, so any change a caller
     * makes to it also shows up in this bean.
     */
    private List<Attribute> attributes;
    private String background_pic;
    private String big_pic;
    private String cartoon_pic;
    private List<Fetter> fetter;
    private List<FitEquipment> fit_equipment;
    private String game_alias;
    private String id;
    private String item_id;
    private String label;
    private String level_range;
    private String name;
    private String nickname;
    /**
     * The occupation and race lists share the ChessFilterInfo element type.
     */
    private List<ChessFilterInfo> occupation;
    private String quality;
    private String quality_color;
    private String quality_id;
    private String quality_pic;
    private List<ChessFilterInfo> race;
    /**
     * score_average, like every numeric-looking field here, is a String. Callers must parse it
     * themselves and allow for null or non-numeric text.
     */
    private String score_average;
    private String search_name;
    private String skill_des;
    private String skill_name;
    private String skill_pic;
    private String skill_time;
    private String star;

    /**
     * This is a non-static inner class, so every Attribute holds a hidden reference to an
     * enclosing ChessDetailBean and cannot be created without one. Serializing an Attribute also
     * writes out that outer bean.
     */
    public class Attribute implements Serializable{
        private String critical_chance;
        private String gold;
        private String magic_value;
        private String piece_armor;
        private String piece_armor_ratio;
        private String piece_attack;
        private String piece_attack_distance;
        private String piece_attack_distance_ratio;
        private String piece_attack_ratio;
        private String piece_attack_speed;
        private String piece_attack_speed_ratio;
        private String piece_id;
        private String piece_level;
        private String piece_life;
        private String piece_life_ratio;
        private String piece_magic;
        private String piece_magic_attack;
        private String piece_magic_ratio;
        private String skill_ratio;
        private String solo_score_ratio;

        public String getCritical_chance() {
            return critical_chance;
        }

        public String getGold() {
            return gold;
        }

        public String getMagic_value() {
            return magic_value;
        }

        public String getPiece_armor() {
            return piece_armor;
        }

        public String getPiece_armor_ratio() {
            return piece_armor_ratio;
        }

        public String getPiece_attack() {
            return piece_attack;
        }

        public String getPiece_attack_distance() {
            return piece_attack_distance;
        }

        public String getPiece_attack_distance_ratio() {
            return piece_attack_distance_ratio;
        }

        public String getPiece_attack_ratio() {
            return piece_attack_ratio;
        }

        public String getPiece_attack_speed() {
            return piece_attack_speed;
        }

        public String getPiece_attack_speed_ratio() {
            return piece_attack_speed_ratio;
        }

        public String getPiece_id() {
            return piece_id;
        }

        public String getPiece_level() {
            return piece_level;
        }

        public String getPiece_life() {
            return piece_life;
        }

        public String getPiece_life_ratio() {
            return piece_life_ratio;
        }

        public String getPiece_magic() {
            return piece_magic;
        }

        public String getPiece_magic_attack() {
            return piece_magic_attack;
        }

        public String getPiece_magic_ratio() {
            return piece_magic_ratio;
        }

        public String getSkill_ratio() {
            return skill_ratio;
        }

        public String getSolo_score_ratio() {
            return solo_score_ratio;
        }

        /**
         * Of the Attribute fields, only gold and solo_score_ratio have setters. All the other
         * fields can only be read through the getters above and stay null unless assigned by some
         * means other than these methods.
         */
        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setSolo_score_ratio(String solo_score_ratio) {
            this.solo_score_ratio = solo_score_ratio;
        }
    }


    /**
     * This is also a non-static inner class tied to an enclosing ChessDetailBean. It links one
     * fetter to its FetterDescBean rows through fetter_data and carries both an occupation_id and
     * a race_id.
     */
    public class Fetter implements Serializable{
        private List<FetterDescBean> fetter_data;
        private String latitude;
        private String latitude_name;
        private String latitude_pic;
        private String occupation_id;
        private String race_id;

        /**
         * Returns the stored list itself, or null if setFetter_data was never called.
         */
        public List<FetterDescBean> getFetter_data() {
            return fetter_data;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLatitude_name() {
            return latitude_name;
        }

        public String getLatitude_pic() {
            return latitude_pic;
        }

        public String getOccupation_id() {
            return occupation_id;
        }

        public String getRace_id() {
            return race_id;
        }

        public void setFetter_data(List<FetterDescBean> fetter_data) {
            this.fetter_data = fetter_data;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLatitude_name(String latitude_name) {
            this.latitude_name = latitude_name;
        }

        public void setLatitude_pic(String latitude_pic) {
            this.latitude_pic = latitude_pic;
        }

        public void setOccupation_id(String occupation_id) {
            this.occupation_id = occupation_id;
        }

        public void setRace_id(String race_id) {
            this.race_id = race_id;
        }
    }




    /**
     * This FitEquipment belongs to this bean only. ChessRecomondCastBean has its own static
     * FitEquipment with different fields, so code that uses both must qualify the name.
     */
    public class FitEquipment implements Serializable{
        private String equipment_name;
        private String equipment_pic;
        private String equipment_type;
        private String id;

        public String getEquipment_name() {
            return equipment_name;
        }

        public String getEquipment_pic() {
            return equipment_pic;
        }

        public String getEquipment_type() {
            return equipment_type;
        }

        public String getId() {
            return id;
        }

        public void setEquipment_name(String equipment_name) {
            this.equipment_name = equipment_name;
        }

        public void setEquipment_pic(String equipment_pic) {
            this.equipment_pic = equipment_pic;
        }

        public void setEquipment_type(String equipment_type) {
            this.equipment_type = equipment_type;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Getters return fields exactly as stored. A value that was never assigned comes back as null,
     * with no default put in its place.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public String getCartoon_pic() {
        return cartoon_pic;
    }

    public List<Fetter> getFetter() {
        return fetter;
    }

    public List<FitEquipment> getFit_equipment() {
        return fit_equipment;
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

    public String getQuality_pic() {
        return quality_pic;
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

    public String getStar() {
        return star;
    }

    /**
     * Setters cover only part of the fields. background_pic, game_alias, item_id, level_range,
     * quality_id, score_average, search_name and the four skill fields have getters only. The list
     * passed in is stored without being copied.
     */
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setCartoon_pic(String cartoon_pic) {
        this.cartoon_pic = cartoon_pic;
    }

    public void setFetter(List<Fetter> fetter) {
        this.fetter = fetter;
    }

    public void setFit_equipment(List<FitEquipment> fit_equipment) {
        this.fit_equipment = fit_equipment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOccupation(List<ChessFilterInfo> occupation) {
        this.occupation = occupation;
    }

    /**
     * Each setter changes one field only. Related values such as quality, quality_color,
     * quality_id and quality_pic are not kept in step, so callers must set each one they need.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setQuality_color(String quality_color) {
        this.quality_color = quality_color;
    }

    public void setQuality_pic(String quality_pic) {
        this.quality_pic = quality_pic;
    }

    public void setRace(List<ChessFilterInfo> race) {
        this.race = race;
    }

    public void setStar(String star) {
        this.star = star;
    }


}
