/*
 * Serializable data holder for one equipment's detail: name, picture, type, id, explain text, an
 * attribute list, a fit_piece list and a relation list. Each relation groups four DetailBean
 * fields, and each DetailBean carries its own id, name, picture, explain text and fit_piece list.
 * FitPiece entries hold a picture, a name and a quality color string. Every method only reads or
 * writes its own field.
 */
package com.pelrodex.zzq.equipment.entity;

import java.io.Serializable;
import java.util.List;

public class EquipDetailBean implements Serializable {
    private String equipment_name;
    private String equipment_pic;
    private String equipment_type;
    /**
     * Same FitPiece type as the list inside DetailBean, so top-level and related entries share one
     * shape.
     */
    private List<FitPiece> fit_piece;
    private String id;
    private List<RelationBean> relation;
    private String the_attribute_explain;
    /**
     * Same AttrBean type that the list row uses for its attribute icons.
     */
    private List<AttrBean> the_attribute_latitude;

    public String getEquipment_name() {
        return equipment_name;
    }

    public String getEquipment_pic() {
        return equipment_pic;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public List<FitPiece> getFit_piece() {
        return fit_piece;
    }

    public String getId() {
        return id;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public String getThe_attribute_explain() {
        return the_attribute_explain;
    }

    public List<AttrBean> getThe_attribute_latitude() {
        return the_attribute_latitude;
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

    public void setFit_piece(List<FitPiece> fit_piece) {
        this.fit_piece = fit_piece;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    public void setThe_attribute_explain(String the_attribute_explain) {
        this.the_attribute_explain = the_attribute_explain;
    }

    public void setThe_attribute_latitude(List<AttrBean> the_attribute_latitude) {
        this.the_attribute_latitude = the_attribute_latitude;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing
     * EquipDetailBean, and outside that class it can only be built as outer.new RelationBean().
     * Serializing one also writes out that enclosing object.
     */
    public class RelationBean implements Serializable {
        /**
         * Three basic entries and one senior entry, each a DetailBean; each field stays null until
         * its setter runs.
         */
        private DetailBean basic_equipment;
        private DetailBean basic_equipment1;
        private DetailBean basic_equipment2;
        private DetailBean senior_equipment;

        public DetailBean getBasic_equipment() {
            return basic_equipment;
        }

        public DetailBean getBasic_equipment1() {
            return basic_equipment1;
        }

        public DetailBean getBasic_equipment2() {
            return basic_equipment2;
        }

        public DetailBean getSenior_equipment() {
            return senior_equipment;
        }

        public void setBasic_equipment(DetailBean basic_equipment) {
            this.basic_equipment = basic_equipment;
        }

        public void setBasic_equipment1(DetailBean basic_equipment1) {
            this.basic_equipment1 = basic_equipment1;
        }

        public void setBasic_equipment2(DetailBean basic_equipment2) {
            this.basic_equipment2 = basic_equipment2;
        }

        public void setSenior_equipment(DetailBean senior_equipment) {
            this.senior_equipment = senior_equipment;
        }
    }

    /**
     * Also a non-static inner class, with the same enclosing-instance rule as RelationBean.
     * DetailClickListener passes its id to the detail activity's openDetail.
     */
    public class DetailBean implements Serializable {
        private String explain;
        private List<FitPiece> fit_piece;
        private String id;
        private String name;
        private String pic;

        public String getExplain() {
            return explain;
        }

        public List<FitPiece> getFit_piece() {
            return fit_piece;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setFit_piece(List<FitPiece> fit_piece) {
            this.fit_piece = fit_piece;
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
     * Declared static, so unlike the two inner classes it holds no enclosing-instance reference
     * and can be created on its own.
     */
    public static class FitPiece implements Serializable {
        private String cartoon_pic;
        private String piece_name;
        /**
         * Kept as a raw string; nothing here parses it.
         */
        private String quality_color;

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getPiece_name() {
            return piece_name;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setPiece_name(String piece_name) {
            this.piece_name = piece_name;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }
    }
}
