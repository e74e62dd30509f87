/*
 * Serializable wrapper around one hero's detail record: the outer model holds a single
 * HeroDetailMasterModel under data. The nested class stores every attribute as a String with a
 * plain getter and setter. All fields except id start as empty strings, so a fresh object returns
 * "" rather than null for them, while id alone starts null. data is created eagerly, so a model
 * made with new returns a ready data object from getData.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

public class HeroDetailModel implements Serializable {
    /**
     * Created up front so that a model built with the no-argument constructor already has a usable
     * data object.
     */
    private HeroDetailMasterModel data = new HeroDetailMasterModel();

    public HeroDetailMasterModel getData() {
        return data;
    }

    /**
     * Accepts null, after which getData returns null.
     */
    public void setData(HeroDetailMasterModel data) {
        this.data = data;
    }

    /**
     * Static nested class, so unlike the item classes of the discount and free-hero beans it holds
     * no reference to an outer object and can be created and serialized on its own.
     */
    public static class HeroDetailMasterModel implements Serializable {

        /**
         * With empty-string defaults, a fresh object reports missing values as "" rather than
         * null; the setters accept null, so a value can still become null later.
         */
        private String nickname = "";
        private String armor = "";
        private String name = "";
        /**
         * money and point are kept as strings, so sums or comparisons need parsing first.
         */
        private String money = "";
        private String free = "";
        private String keyword = "";
        private String blood_recovery = "";
        private String moving_speed = "";
        private String range = "";
        private String bg = "";
        private String attack = "";
        /**
         * id is the only field with no default, so getId returns null until setId is called.
         */
        private String id;
        private String base_difficulty = "";
        private String area = "";
        private String magic_resistance = "";
        private String attack_speed = "";
        private String point = "";
        private String base_physical = "";
        private String pic_url = "";
        private String base_blood = "";
        private String mana = "";
        private String base_magic = "";
        private String blood = "";
        private String filter = "";
        private String duoname = "";
        private String magic_recovery = "";
        private String combo_skills = "";

        /**
         * These are eight paired _base and _inc values, for blood, mana, attack, attack speed,
         * armor, both recoveries and magic resistance, all held as text. Parsing one that was
         * never set with Double.parseDouble throws NumberFormatException because the value is
         * empty.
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
         * Getters return the stored reference unchanged; no trimming or parsing happens anywhere
         * in this class.
         */
        public String getBlood_base() {
            return blood_base;
        }

        /**
         * Setters store the argument as given, including null or an empty string, with no
         * validation.
         */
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

        /**
         * Changing a _base value does not touch its _inc partner or the matching summary field
         * such as attack; each field is independent.
         */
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

        /**
         * The attack speed values are text too, so fractional values keep whatever formatting the
         * source used.
         */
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

        /**
         * blood_recovery and blood_recovery_base are separate fields; setting one leaves the other
         * as it was.
         */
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
         * Returns "" when never set, because of the field default.
         */
        public String getCombo_skills() {
            return combo_skills;
        }

        public void setCombo_skills(String combo_skills) {
            this.combo_skills = combo_skills;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getArmor() {
            return armor;
        }

        public void setArmor(String armor) {
            this.armor = armor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * free is a String, not a boolean, so its value is left for the caller to read.
         */
        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getBlood_recovery() {
            return blood_recovery;
        }

        public void setBlood_recovery(String blood_recovery) {
            this.blood_recovery = blood_recovery;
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

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getAttack() {
            return attack;
        }

        public void setAttack(String attack) {
            this.attack = attack;
        }

        /**
         * This is the only getter here that can return null on a fresh object.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Like base_physical, base_magic and base_blood, this is stored as text, so comparing two
         * of them as strings puts "10" before "9".
         */
        public String getBase_difficulty() {
            return base_difficulty;
        }

        public void setBase_difficulty(String base_difficulty) {
            this.base_difficulty = base_difficulty;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMagic_resistance() {
            return magic_resistance;
        }

        public void setMagic_resistance(String magic_resistance) {
            this.magic_resistance = magic_resistance;
        }

        public String getAttack_speed() {
            return attack_speed;
        }

        public void setAttack_speed(String attack_speed) {
            this.attack_speed = attack_speed;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getBase_physical() {
            return base_physical;
        }

        public void setBase_physical(String base_physical) {
            this.base_physical = base_physical;
        }

        /**
         * Returns the URL text unchanged; an empty result can mean either never set or set to "".
         */
        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getBase_blood() {
            return base_blood;
        }

        public void setBase_blood(String base_blood) {
            this.base_blood = base_blood;
        }

        public String getMana() {
            return mana;
        }

        public void setMana(String mana) {
            this.mana = mana;
        }

        public String getBase_magic() {
            return base_magic;
        }

        public void setBase_magic(String base_magic) {
            this.base_magic = base_magic;
        }

        public String getBlood() {
            return blood;
        }

        /**
         * blood and base_blood are distinct fields, and no link is kept between them.
         */
        public void setBlood(String blood) {
            this.blood = blood;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getDuoname() {
            return duoname;
        }

        public void setDuoname(String duoname) {
            this.duoname = duoname;
        }

        public String getMagic_recovery() {
            return magic_recovery;
        }

        /**
         * Last of the summary stats; like the others, its _base and _inc pair declared above is
         * set separately.
         */
        public void setMagic_recovery(String magic_recovery) {
            this.magic_recovery = magic_recovery;
        }
    }
}
