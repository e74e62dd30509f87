/*
 * Describes one recommended lineup: id, name, hot and score strings, a list of preferred pieces
 * with their suggested equipment, and a list of piece entries flagged core or not. Equipment
 * entries can carry relation rows, and each row pairs two RelationDetailBean records. All values
 * are held as given. Getters return the stored references and setters replace them, with no
 * parsing or checks. Every type implements Serializable, so the whole tree serializes together.
 */
package com.pelrodex.zzq.entity;

import java.io.Serializable;
import java.util.List;

public class ChessRecomondCastBean implements Serializable {
    /**
     * hot and score are Strings. Any ranking or numeric comparison needs parsing by the caller,
     * which must allow for null.
     */
    private String hot;
    private String id;
    private String name;
    /**
     * The qualified name ChessRecomondCastBean.PerferPiece and the plain name PieceIdsDetail on
     * the next line both resolve to nested types of this class.
     */
    private List<ChessRecomondCastBean.PerferPiece> perfer_piece;
    private List<PieceIdsDetail> piece_ids_detail;
    private String score;

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChessRecomondCastBean.PerferPiece> getPerfer_piece() {
        return perfer_piece;
    }

    public List<PieceIdsDetail> getPiece_ids_detail() {
        return piece_ids_detail;
    }

    public String getScore() {
        return score;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerfer_piece(List<ChessRecomondCastBean.PerferPiece> perfer_piece) {
        this.perfer_piece = perfer_piece;
    }

    public void setPiece_ids_detail(List<PieceIdsDetail> piece_ids_detail) {
        this.piece_ids_detail = piece_ids_detail;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Static nested class, so an instance stands alone without an enclosing lineup bean. Each
     * preferred piece carries its own equipment list.
     */
    public static class PerferPiece implements Serializable {
        private String big_pic;
        private String cartoon_pic;
        /**
         * The element type is this class's static FitEquipment, not ChessDetailBean.FitEquipment,
         * which has a different set of fields.
         */
        private List<FitEquipment> fit_equipment;
        private String id;
        private String item_id;
        private String piece_name;
        private String piece_nickname;
        private String quality_color;

        public String getBig_pic() {
            return big_pic;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public List<FitEquipment> getFit_equipment() {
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

        public void setFit_equipment(List<FitEquipment> fit_equipment) {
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
    }

    /**
     * Static nested class that marks one piece of the lineup and whether that piece is core.
     */
    public static class PieceIdsDetail implements Serializable {
        private String cartoon_pic;
        private String id;
        /**
         * Defaults to false when never set. Because the getter is isCore and the setter is
         * setCore, the bean-style property name is core, not isCore.
         */
        private boolean isCore;
        private String quality_color;

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getId() {
            return id;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public boolean isCore() {
            return isCore;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setCore(boolean core) {
            isCore = core;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }
    }

    /**
     * This class is static, yet its relation list holds RelationBean, a non-static inner class.
     * Each RelationBean therefore needs an enclosing ChessRecomondCastBean to be created.
     */
    public static class FitEquipment implements Serializable {
        private String equipment_name;
        private String equipment_pic;
        private String equipment_type;
        private List<RelationBean> relation;
        private String the_attribute_explain;

        public String getEquipment_name() {
            return equipment_name;
        }

        public String getEquipment_pic() {
            return equipment_pic;
        }

        public String getEquipment_type() {
            return equipment_type;
        }

        public List<RelationBean> getRelation() {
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

        /**
         * Stores the caller's list by reference, so later changes to that list are seen here.
         */
        public void setRelation(List<RelationBean> relation) {
            this.relation = relation;
        }

        public void setThe_attribute_explain(String the_attribute_explain) {
            this.the_attribute_explain = the_attribute_explain;
        }
    }

    /**
     * Non-static inner class that holds a hidden reference to its enclosing ChessRecomondCastBean,
     * which is serialized along with it. It pairs two RelationDetailBean entries, and either one
     * may be null if never set.
     */
    public class RelationBean implements Serializable {
        private RelationDetailBean basic_equipment1;
        private RelationDetailBean basic_equipment2;

        public RelationDetailBean getBasic_equipment1() {
            return basic_equipment1;
        }

        public RelationDetailBean getBasic_equipment2() {
            return basic_equipment2;
        }

        public void setBasic_equipment1(RelationDetailBean basic_equipment1) {
            this.basic_equipment1 = basic_equipment1;
        }

        public void setBasic_equipment2(RelationDetailBean basic_equipment2) {
            this.basic_equipment2 = basic_equipment2;
        }
    }

    /**
     * Also non-static, so it needs an enclosing ChessRecomondCastBean. It holds id, name, pic and
     * explain strings with plain accessors.
     */
    public class RelationDetailBean implements Serializable {
        private String explain;
        private String id;
        private String name;
        private String pic;

        public String getExplain() {
            return explain;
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
}
