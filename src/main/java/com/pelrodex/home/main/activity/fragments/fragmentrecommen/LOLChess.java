/*
 * Groups a tree of data holders for piece, fetter and equipment records, all static nested classes
 * with private fields and public getters and setters that only store and return values. Three
 * piece beans share one seven-String shape, and PerferPieceBean adds a list of FitEquipmentBean
 * entries. Each equipment entry holds attribute items and relation items, and each relation points
 * to two basic equipment records whose attr lists differ in element type. No class validates,
 * copies or compares its contents; equality is identity, since none overrides equals or hashCode.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import java.util.List;

/**
 * The outer class has no fields or methods of its own and never needs an instance; it only groups
 * the static nested beans, referred to as LOLChess.Name.
 */
public class LOLChess{

    /**
     * Seven String fields with matching getters and setters; a setter just replaces the stored
     * value and a getter returns it, null until set.
     */
    public static class EarlyPieceIdsBean {

        /**
         * id and item_id are separate String fields; nothing here links one to the other or checks
         * either for format.
         */
        private String id;
        private String big_pic;
        private String cartoon_pic;
        private String item_id;
        /**
         * Kept as text; any parsing into a colour value falls to whoever reads it.
         */
        private String quality_color;
        private String piece_nickname;
        private String piece_name;

        public String getId() {
            return id;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public String getPiece_nickname() {
            return piece_nickname;
        }

        public String getPiece_name() {
            return piece_name;
        }

        /**
         * Accepts null or any text with no trimming or format check, so whatever is passed is
         * exactly what getId returns.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }

        public void setPiece_nickname(String piece_nickname) {
            this.piece_nickname = piece_nickname;
        }

        public void setPiece_name(String piece_name) {
            this.piece_name = piece_name;
        }
    }


    /**
     * Has exactly the same fields and accessors as EarlyPieceIdsBean, yet the two share no
     * supertype, so one cannot be assigned to the other and moving data between them means copying
     * each field.
     */
    public static class MidPieceIdsBean {

        private String id;
        private String big_pic;
        private String cartoon_pic;
        private String item_id;
        private String quality_color;
        private String piece_nickname;
        private String piece_name;

        public String getId() {
            return id;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public String getPiece_nickname() {
            return piece_nickname;
        }

        public String getPiece_name() {
            return piece_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }

        public void setPiece_nickname(String piece_nickname) {
            this.piece_nickname = piece_nickname;
        }

        public void setPiece_name(String piece_name) {
            this.piece_name = piece_name;
        }
    }


    /**
     * A third copy of the same seven-field shape; code that treats early, mid and detail pieces
     * alike has to handle each type separately or copy fields across.
     */
    public static class PieceIdsDetailBean {

        private String id;
        private String big_pic;
        private String cartoon_pic;
        private String item_id;
        private String quality_color;
        private String piece_nickname;
        private String piece_name;

        public String getId() {
            return id;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public String getPiece_nickname() {
            return piece_nickname;
        }

        public String getPiece_name() {
            return piece_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }

        public void setPiece_nickname(String piece_nickname) {
            this.piece_nickname = piece_nickname;
        }

        public void setPiece_name(String piece_name) {
            this.piece_name = piece_name;
        }
    }

    /**
     * level and active_ratio are Strings, so ordering or arithmetic on them needs parsing by the
     * caller; for example "10" sorts before "9" when compared as text.
     */
    public static class FetterBean {

        private String fetter;
        private String pic;
        private String level;
        private String active_ratio;
        private double active;

        public String getFetter() {
            return fetter;
        }

        public String getPic() {
            return pic;
        }

        public String getLevel() {
            return level;
        }

        public String getActive_ratio() {
            return active_ratio;
        }


        /**
         * Plain assignment; passing null clears the value, and getFetter then returns null.
         */
        public void setFetter(String fetter) {
            this.fetter = fetter;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setActive_ratio(String active_ratio) {
            this.active_ratio = active_ratio;
        }

    }

    /**
     * Carries the same seven piece fields as the beans above, declared in another order, plus a
     * list of FitEquipmentBean; it is not related to those beans by type.
     */
    public static class PerferPieceBean {

        private String big_pic;
        private String item_id;
        private String quality_color;
        private String cartoon_pic;
        private String id;
        private String piece_name;
        private String piece_nickname;
        /**
         * Null until setFit_equipment runs; the getter hands back the stored list itself, so
         * changes made through it are seen by anyone holding this bean.
         */
        private List<FitEquipmentBean> fit_equipment;

        public String getBig_pic() {
            return big_pic;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getQuality_color() {
            return quality_color;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        /**
         * Same name and type as getId in the piece beans, so code written against one can be
         * copied to another, but not shared, since no interface declares it.
         */
        public String getId() {
            return id;
        }

        public String getPiece_name() {
            return piece_name;
        }

        public String getPiece_nickname() {
            return piece_nickname;
        }

        public List<FitEquipmentBean> getFit_equipment() {
            return fit_equipment;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setQuality_color(String quality_color) {
            this.quality_color = quality_color;
        }

        public void setCartoon_pic(String cartoon_pic) {
            this.cartoon_pic = cartoon_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPiece_name(String piece_name) {
            this.piece_name = piece_name;
        }

        public void setPiece_nickname(String piece_nickname) {
            this.piece_nickname = piece_nickname;
        }

        /**
         * Stores the given reference without copying; later changes to the caller's list show up
         * here too.
         */
        public void setFit_equipment(List<FitEquipmentBean> fit_equipment) {
            this.fit_equipment = fit_equipment;
        }

        /**
         * Describes one equipment entry with five String fields and two lists,
         * the_attribute_latitude items and relation items, each relation pairing two basic
         * equipment records.
         */
        public static class FitEquipmentBean {

            private String equipment_pic;
            private String the_attribute_explain;

            private String id;
            private String equipment_name;
            private String equipment_type;


            /**
             * Both lists start null; callers iterating them should expect null as well as empty.
             */
            private List<TheAttributeLatitudeBean> the_attribute_latitude;
            private List<RelationBean> relation;

            /**
             * Returned as stored; this class does not check or transform its content.
             */
            public String getEquipment_pic() {
                return equipment_pic;
            }

            public String getThe_attribute_explain() {
                return the_attribute_explain;
            }

            public String getId() {
                return id;
            }

            public String getEquipment_name() {
                return equipment_name;
            }

            public String getEquipment_type() {
                return equipment_type;
            }

            public List<TheAttributeLatitudeBean> getThe_attribute_latitude() {
                return the_attribute_latitude;
            }

            public List<RelationBean> getRelation() {
                return relation;
            }

            public void setEquipment_pic(String equipment_pic) {
                this.equipment_pic = equipment_pic;
            }

            public void setThe_attribute_explain(String the_attribute_explain) {
                this.the_attribute_explain = the_attribute_explain;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setEquipment_name(String equipment_name) {
                this.equipment_name = equipment_name;
            }

            public void setEquipment_type(String equipment_type) {
                this.equipment_type = equipment_type;
            }

            /**
             * Stores the list reference as given, like the other list setters here; a later
             * clear() on the caller's list empties this bean's list too.
             */
            public void setThe_attribute_latitude(List<TheAttributeLatitudeBean> the_attribute_latitude) {
                this.the_attribute_latitude = the_attribute_latitude;
            }

            public void setRelation(List<RelationBean> relation) {
                this.relation = relation;
            }


            /**
             * Three String fields, id, icon and equipment_attr_dimension, the same shape as
             * AttrBean further down, though the two types are unrelated.
             */
            public static class TheAttributeLatitudeBean {

                private String id;
                private String icon;
                private String equipment_attr_dimension;

                public String getId() {
                    return id;
                }

                public String getIcon() {
                    return icon;
                }

                public String getEquipment_attr_dimension() {
                    return equipment_attr_dimension;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setEquipment_attr_dimension(String equipment_attr_dimension) {
                    this.equipment_attr_dimension = equipment_attr_dimension;
                }
            }

            /**
             * Holds exactly two references, basic_equipment1 and basic_equipment2, of different
             * types; either may be null, and nothing in this code gives their order a meaning.
             */
            public static class RelationBean {

                private BasicEquipment1Bean basic_equipment1;
                private BasicEquipment2Bean basic_equipment2;

                /**
                 * May return null when no first record was set; check it before reading its attr
                 * list.
                 */
                public BasicEquipment1Bean getBasic_equipment1() {
                    return basic_equipment1;
                }

                public BasicEquipment2Bean getBasic_equipment2() {
                    return basic_equipment2;
                }

                public void setBasic_equipment1(BasicEquipment1Bean basic_equipment1) {
                    this.basic_equipment1 = basic_equipment1;
                }

                public void setBasic_equipment2(BasicEquipment2Bean basic_equipment2) {
                    this.basic_equipment2 = basic_equipment2;
                }

                /**
                 * Four String fields plus attr, a list typed as AttrBean, so its elements can be
                 * read without casts.
                 */
                public static class BasicEquipment1Bean {

                    private String id;
                    private String name;
                    private String pic;
                    private String explain;
                    /**
                     * Same aliasing as fit_equipment: setAttr stores and getAttr returns the very
                     * list passed in.
                     */
                    private List<AttrBean> attr;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPic() {
                        return pic;
                    }

                    public String getExplain() {
                        return explain;
                    }

                    public List<AttrBean> getAttr() {
                        return attr;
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

                    public void setExplain(String explain) {
                        this.explain = explain;
                    }

                    public void setAttr(List<AttrBean> attr) {
                        this.attr = attr;
                    }

                    /**
                     * Mirrors TheAttributeLatitudeBean field for field; values from one must be
                     * copied by hand to fill the other.
                     */
                    public static class AttrBean {

                        private String id;
                        private String icon;
                        private String equipment_attr_dimension;

                        public String getId() {
                            return id;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public String getEquipment_attr_dimension() {
                            return equipment_attr_dimension;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public void setEquipment_attr_dimension(String equipment_attr_dimension) {
                            this.equipment_attr_dimension = equipment_attr_dimension;
                        }
                    }
                }

                /**
                 * Same four String fields as BasicEquipment1Bean, but attr is a List of Object
                 * rather than AttrBean, so the two cannot share handling code without casts.
                 */
                public static class BasicEquipment2Bean {

                    private String id;
                    private String name;
                    private String pic;
                    private String explain;
                    /**
                     * Elements carry no declared type; a reader must check each with instanceof
                     * before casting, or risk a ClassCastException.
                     */
                    private List<Object> attr;

                    /**
                     * Read the same way as in BasicEquipment1Bean; only attr differs between the
                     * two classes.
                     */
                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPic() {
                        return pic;
                    }

                    public String getExplain() {
                        return explain;
                    }

                    /**
                     * Returns the stored list directly; a caller adding an element of any type
                     * changes this bean.
                     */
                    public List<Object> getAttr() {
                        return attr;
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

                    public void setExplain(String explain) {
                        this.explain = explain;
                    }

                    /**
                     * Accepts any List of Object, including null, and stores it as given.
                     */
                    public void setAttr(List<Object> attr) {
                        this.attr = attr;
                    }
                }
            }
        }
    }


}
