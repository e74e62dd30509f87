/*
 * Wraps one hero detail record under a single mutable data field, and defines that record and its
 * equipment entries as nested static classes. Every stat, tip and image value is kept as a String,
 * so any numeric use needs parsing by the caller. Most string fields start as the empty string
 * rather than null. A record is built either empty, through the no-argument constructor and then
 * filled by setters, or in one call through the 42-argument constructor, which leaves the
 * equipment list at its empty default.
 */
package com.evvenix.model;

import java.util.ArrayList;

public class HeroDetailModel extends BaseModel {

    /**
     * Initialised eagerly so that getData returns a usable empty record on a fresh instance. It
     * becomes null only if setData(null) is called.
     */
    private HeroDetailMasterModel data = new HeroDetailMasterModel();

    public HeroDetailMasterModel getData() {
        return data;
    }

    /**
     * Replaces the whole record with the caller's object as given. Later changes made through that
     * reference therefore show through getData.
     */
    public void setData(HeroDetailMasterModel data) {
        this.data = data;
    }

    /**
     * A plain mutable record of hero detail values, all strings apart from the equipment list. The
     * "" initialisers mean an instance made by the no-argument constructor reads empty text, not
     * null, from every string getter except getId.
     */
    public static class HeroDetailMasterModel {
        private String nickname = "";
        /**
         * The only string field with no initialiser. It stays null until setId or the full
         * constructor assigns it.
         */
        private String id;
        private String name = "";
        private String filter = "";
        private String free = "";
        private String money = "";
        private String point = "";
        private String base_blood = "";
        private String base_magic = "";
        private String base_physical = "";
        private String base_difficulty = "";

        /**
         * These values are held as text, for example "340" rather than 340. Comparing, sorting or
         * adding them needs a parse first, and an empty default string will fail a numeric parse.
         */
        private String moving_speed = "";
        private String range = "";
        private String attack = "";
        private String attack_speed = "";
        private String armor = "";
        private String blood = "";
        private String mana = "";
        private String magic_resistance = "";
        private String blood_recovery = "";
        private String magic_recovery = "";

        private String pic_url = "";
        private String usetip = "";
        private String killtip = "";
        private String bg = "";
        private String keyword = "";

        /**
         * Starts as an empty list, so code can iterate it without a null check. Neither
         * constructor replaces it; only setEquip does.
         */
        private ArrayList<EquipModel> equip = new ArrayList<EquipModel>();

        /**
         * Sixteen fields form eight base/inc pairs, one pair per stat. The class stores each pair
         * side by side and does no arithmetic between them, so any combination is up to the
         * caller.
         */
        private String blood_base = "";
        private String blood_inc = "";
        private String mana_base = "";
        private String mana_inc = "";
        private String attack_base = "";
        private String attack_inc = "";
        private String attack_speed_base = "";
        private String attack_speed_inc = "";
        private String armor_base = "";
        private String armor_inc = "";
        private String blood_recovery_base = "";
        private String blood_recovery_inc = "";
        private String magic_recovery_base = "";
        private String magic_recovery_inc = "";
        private String magic_resistance_base = "";
        private String magic_resistance_inc = "";

        /**
         * Leaves every field at its declared default: empty strings, an empty equipment list and a
         * null id.
         */
        public HeroDetailMasterModel() {
            super();
        }

        /**
         * Takes 42 strings. Here id comes first, although nickname is declared first. All
         * parameters share one type, so an argument shifted by one position still compiles and
         * lands in the neighbouring field. Passing null for any argument overwrites that field's
         * empty-string default with null. The equipment list is not a parameter and keeps its
         * empty default.
         */
        public HeroDetailMasterModel(String id, String nickname, String name,
                String filter, String free, String money, String point,
                String base_blood, String base_magic, String base_physical,
                String base_difficulty, String moving_speed, String range,
                String attack, String attack_speed, String armor, String blood,
                String mana, String magic_resistance, String blood_recovery,
                String magic_recovery, String pic_url, String usetip,
                String killtip, String bg, String keyword, String blood_base,
                String blood_inc, String mana_base, String mana_inc,
                String attack_base, String attack_inc,
                String attack_speed_base, String attack_speed_inc,
                String armor_base, String armor_inc,
                String blood_recovery_base, String blood_recovery_inc,
                String magic_recovery_base, String magic_recovery_inc,
                String magic_resistance_base, String magic_resistance_inc) {
            super();
            this.id = id;
            this.nickname = nickname;
            this.name = name;
            this.filter = filter;
            this.free = free;
            this.money = money;
            this.point = point;
            this.base_blood = base_blood;
            this.base_magic = base_magic;
            this.base_physical = base_physical;
            this.base_difficulty = base_difficulty;

            this.moving_speed = moving_speed;
            this.range = range;
            this.attack = attack;
            this.attack_speed = attack_speed;
            this.armor = armor;
            this.blood = blood;
            this.mana = mana;
            this.magic_resistance = magic_resistance;
            this.blood_recovery = blood_recovery;
            this.magic_recovery = magic_recovery;

            this.pic_url = pic_url;
            this.usetip = usetip;
            this.killtip = killtip;
            this.bg = bg;
            this.keyword = keyword;

            // Each base/inc pair is assigned together, and in this block parameter order matches
            // field order: blood_base then blood_inc, then mana_base then mana_inc, and so on.
            this.blood_base = blood_base;
            this.blood_inc = blood_inc;
            this.mana_base = mana_base;
            this.mana_inc = mana_inc;
            this.attack_base = attack_base;
            this.attack_inc = attack_inc;
            this.attack_speed_base = attack_speed_base;
            this.attack_speed_inc = attack_speed_inc;
            this.armor_base = armor_base;
            this.armor_inc = armor_inc;
            this.blood_recovery_base = blood_recovery_base;
            this.blood_recovery_inc = blood_recovery_inc;
            this.magic_recovery_base = magic_recovery_base;
            this.magic_recovery_inc = magic_recovery_inc;
            this.magic_resistance_base = magic_resistance_base;
            this.magic_resistance_inc = magic_resistance_inc;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * The accessor names keep the fields' underscores, as in getBase_blood and setBase_blood.
         * The property name exposed by each pair therefore matches its field exactly, and renaming
         * only one side breaks that match.
         */
        public String getBase_blood() {
            return base_blood;
        }

        public void setBase_blood(String base_blood) {
            this.base_blood = base_blood;
        }

        public String getBase_magic() {
            return base_magic;
        }

        public void setBase_magic(String base_magic) {
            this.base_magic = base_magic;
        }

        public String getBase_physical() {
            return base_physical;
        }

        public void setBase_physical(String base_physical) {
            this.base_physical = base_physical;
        }

        public String getBase_difficulty() {
            return base_difficulty;
        }

        public void setBase_difficulty(String base_difficulty) {
            this.base_difficulty = base_difficulty;
        }

        public String getMoving_speed() {
            return moving_speed;
        }

        public void setMoving_speed(String moving_speed) {
            this.moving_speed = moving_speed;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getAttack() {
            return attack;
        }

        public void setAttack(String attack) {
            this.attack = attack;
        }

        public String getAttack_speed() {
            return attack_speed;
        }

        public void setAttack_speed(String attack_speed) {
            this.attack_speed = attack_speed;
        }

        public String getArmor() {
            return armor;
        }

        public void setArmor(String armor) {
            this.armor = armor;
        }

        public String getBlood() {
            return blood;
        }

        public void setBlood(String blood) {
            this.blood = blood;
        }

        public String getMana() {
            return mana;
        }

        public void setMana(String mana) {
            this.mana = mana;
        }

        public String getMagic_resistance() {
            return magic_resistance;
        }

        public void setMagic_resistance(String magic_resistance) {
            this.magic_resistance = magic_resistance;
        }

        public String getBlood_recovery() {
            return blood_recovery;
        }

        public void setBlood_recovery(String blood_recovery) {
            this.blood_recovery = blood_recovery;
        }

        public String getMagic_recovery() {
            return magic_recovery;
        }

        public void setMagic_recovery(String magic_recovery) {
            this.magic_recovery = magic_recovery;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getUsetip() {
            return usetip;
        }

        public void setUsetip(String usetip) {
            this.usetip = usetip;
        }

        public String getKilltip() {
            return killtip;
        }

        public void setKilltip(String killtip) {
            this.killtip = killtip;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        /**
         * Returns the stored list itself, not a copy. Adding to or removing from the result
         * changes this record's equipment.
         */
        public ArrayList<EquipModel> getEquip() {
            return equip;
        }

        /**
         * Stores the given list reference. Passing null makes later getEquip calls return null,
         * which undoes the empty-list guarantee.
         */
        public void setEquip(ArrayList<EquipModel> equip) {
            this.equip = equip;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getBlood_base() {
            return blood_base;
        }

        public void setBlood_base(String blood_base) {
            this.blood_base = blood_base;
        }

        public String getBlood_inc() {
            return blood_inc;
        }

        public void setBlood_inc(String blood_inc) {
            this.blood_inc = blood_inc;
        }

        public String getMana_base() {
            return mana_base;
        }

        public void setMana_base(String mana_base) {
            this.mana_base = mana_base;
        }

        public String getMana_inc() {
            return mana_inc;
        }

        public void setMana_inc(String mana_inc) {
            this.mana_inc = mana_inc;
        }

        public String getAttack_base() {
            return attack_base;
        }

        public void setAttack_base(String attack_base) {
            this.attack_base = attack_base;
        }

        public String getAttack_inc() {
            return attack_inc;
        }

        public void setAttack_inc(String attack_inc) {
            this.attack_inc = attack_inc;
        }

        public String getAttack_speed_base() {
            return attack_speed_base;
        }

        public void setAttack_speed_base(String attack_speed_base) {
            this.attack_speed_base = attack_speed_base;
        }

        public String getAttack_speed_inc() {
            return attack_speed_inc;
        }

        public void setAttack_speed_inc(String attack_speed_inc) {
            this.attack_speed_inc = attack_speed_inc;
        }

        public String getArmor_base() {
            return armor_base;
        }

        public void setArmor_base(String armor_base) {
            this.armor_base = armor_base;
        }

        public String getArmor_inc() {
            return armor_inc;
        }

        public void setArmor_inc(String armor_inc) {
            this.armor_inc = armor_inc;
        }

        public String getBlood_recovery_base() {
            return blood_recovery_base;
        }

        public void setBlood_recovery_base(String blood_recovery_base) {
            this.blood_recovery_base = blood_recovery_base;
        }

        public String getBlood_recovery_inc() {
            return blood_recovery_inc;
        }

        public void setBlood_recovery_inc(String blood_recovery_inc) {
            this.blood_recovery_inc = blood_recovery_inc;
        }

        public String getMagic_recovery_base() {
            return magic_recovery_base;
        }

        public void setMagic_recovery_base(String magic_recovery_base) {
            this.magic_recovery_base = magic_recovery_base;
        }

        public String getMagic_recovery_inc() {
            return magic_recovery_inc;
        }

        public void setMagic_recovery_inc(String magic_recovery_inc) {
            this.magic_recovery_inc = magic_recovery_inc;
        }

        public String getMagic_resistance_base() {
            return magic_resistance_base;
        }

        public void setMagic_resistance_base(String magic_resistance_base) {
            this.magic_resistance_base = magic_resistance_base;
        }

        public String getMagic_resistance_inc() {
            return magic_resistance_inc;
        }

        public void setMagic_resistance_inc(String magic_resistance_inc) {
            this.magic_resistance_inc = magic_resistance_inc;
        }

        /**
         * An equipment entry with an id and an image address. Unlike the outer record, its fields
         * have no initialisers and start as null. It is a separate type from
         * HeroPlayDetailModel.equipsModel even though both hold the same two fields, so a list of
         * one cannot be assigned to a list of the other.
         */
        public static class EquipModel {
            private String id;
            private String pic_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

        }
    }
}
