/*
 * Serializable description of one chess piece in a plan: ids, names, pictures, a quality colour
 * and a list of fit equipment. The equipment nests three levels deep: each FitEquipBean holds a
 * relation list of EquipRelationBean, and each of those holds two EquipBean parts.
 * ChessItemClickListener matches getId against the fourth dash-separated part of its source ids.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;
import java.util.List;

public class PlanChessBean implements Serializable {

    /**
     * id is the value ChessItemClickListener compares, both against the adapter's chess list and
     * against source id entries. item_id is a separate string and is not used there.
     */
    private String id;
    private String item_id;
    private String piece_name;
    private String piece_nickname;
    /**
     * cartoon_pic and big_pic are two separate picture strings; neither falls back to the other.
     */
    private String cartoon_pic;
    private String big_pic;
    private String quality_color;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * in this bean.
     */
    private List<FitEquipBean> fit_equipment;

    public String getBig_pic() {
        return big_pic;
    }

    public String getCartoon_pic() {
        return cartoon_pic;
    }

    public List<FitEquipBean> getFit_equipment() {
        return fit_equipment;
    }

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getPiece_name() {
        return piece_name;
    }

    public String getPiece_nickname() {
        return piece_nickname;
    }

    public String getQuality_color() {
        return quality_color;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setCartoon_pic(String cartoon_pic) {
        this.cartoon_pic = cartoon_pic;
    }

    public void setFit_equipment(List<FitEquipBean> fit_equipment) {
        this.fit_equipment = fit_equipment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setPiece_name(String piece_name) {
        this.piece_name = piece_name;
    }

    public void setPiece_nickname(String piece_nickname) {
        this.piece_nickname = piece_nickname;
    }

    public void setQuality_color(String quality_color) {
        this.quality_color = quality_color;
    }

    /**
     * All three nested classes are non-static inner classes, so every instance needs an enclosing
     * PlanChessBean, e.g. chess.new FitEquipBean(). Serializing one also writes that
     * PlanChessBean.
     */
    public class EquipBean implements Serializable {

        private String pic;
        private String name;
        private String id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Pairs two EquipBean parts in basic_equipment1 and basic_equipment2; either may be null when
     * unset.
     */
    public class EquipRelationBean implements Serializable {

        private EquipBean basic_equipment1;
        private EquipBean basic_equipment2;

        public EquipBean getBasic_equipment1() {
            return basic_equipment1;
        }

        public EquipBean getBasic_equipment2() {
            return basic_equipment2;
        }

        public void setBasic_equipment1(EquipBean basic_equipment1) {
            this.basic_equipment1 = basic_equipment1;
        }

        public void setBasic_equipment2(EquipBean basic_equipment2) {
            this.basic_equipment2 = basic_equipment2;
        }
    }

    /**
     * One piece of equipment: name, picture, type, id, explanation text and a relation list of
     * EquipRelationBean.
     */
    public class FitEquipBean implements Serializable {

        private String equipment_name;
        private String equipment_pic;
        /**
         * equipment_type is kept as a string and not checked against any fixed set here.
         */
        private String equipment_type;
        private String id;
        private String the_attribute_explain;
        /**
         * Each relation entry holds two EquipBean; the list is null until setRelation.
         */
        private List<EquipRelationBean> relation;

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

        public List<EquipRelationBean> getRelation() {
            return relation;
        }

        public String getThe_attribute_explain() {
            return the_attribute_explain;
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

        public void setRelation(List<EquipRelationBean> relation) {
            this.relation = relation;
        }

        public void setThe_attribute_explain(String the_attribute_explain) {
            this.the_attribute_explain = the_attribute_explain;
        }
    }
}
