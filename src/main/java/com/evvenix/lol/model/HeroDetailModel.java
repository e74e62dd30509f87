/*
 * Carries a hero's full detail record. The outer object, which extends BaseModel, holds one
 * HeroDetailMasterModel under data, and that inner object holds names, prices, stats, text fields
 * and a list of EquipModel items. Almost every value is a String, numeric stats included, so
 * callers must parse before doing arithmetic. The outer data field and every inner field except id
 * start non-null, so a freshly built object can be read without null checks, although the full
 * constructor and the setters can still store null. All three classes implement Serializable, and
 * so does ArrayList, so the data tree can be serialized along with the outer object.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 英雄详情数据结构
 */
public class HeroDetailModel extends BaseModel implements Serializable{

	/**
	 * Created eagerly, so getData does not return null unless setData(null) has been called.
	 */
	private HeroDetailMasterModel data = new HeroDetailMasterModel();

	public HeroDetailMasterModel getData() {
		return data;
	}

	/**
	 * Replaces the whole inner record by reference, with no merging or copying of the old one.
	 */
	public void setData(HeroDetailMasterModel data) {
		this.data = data;
	}

	/**
	 * Being static nested, it needs no outer HeroDetailModel instance, and its serialized form
	 * carries no hidden reference to one.
	 */
	public static class HeroDetailMasterModel implements Serializable  {


	    /**
	     * The only string here without a "" default, so it stays null until the full constructor
	     * or setId assigns it.
	     */
	    private String id;
	    /**
	     * With the "" defaults, getters on a model built by the no-arg constructor return empty
	     * strings rather than null. Float.parseFloat("") still throws NumberFormatException, so
	     * numeric use needs an emptiness check first.
	     */
	    private String nickname = "";
	    private String name = "";
	    private String filter = "";
	    /**
	     * Stored as a string rather than a boolean, and the class gives its values no meaning of
	     * its own.
	     */
	    private String free = "";
	    /**
	     * money and point are text as well, so a string comparison puts "10000" before "4500";
	     * parse both before comparing or sorting.
	     */
	    private String money = "";
	    private String point = "";
	    private String base_blood = "";
	    private String base_magic = "";
	    private String base_physical  = "";
	    private String base_difficulty  = "";
	    /**
	     * moving_speed through magic_recovery are single-value stats kept apart from the base/inc
	     * pairs below, and the class does not keep the two groups in agreement.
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

	    private String bg ="";

	    private String keyword  ="";

	    private String duoname ="";
	    /**
	     * combo_skills is the one field the full constructor does not take. It keeps its ""
	     * default there and changes only through setCombo_skills.
	     */
	    private String combo_skills ="";
		private String area = "";

	    /**
	     * Starts as an empty list. The full constructor and setEquip replace it with the caller's
	     * list reference, which may be null.
	     */
	    private ArrayList<EquipModel> equip = new ArrayList<EquipModel>();

	    /**
	     * Eight stats are each stored as a base/inc string pair, and nothing here combines a pair
	     * into one value.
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
	    private String armor_inc  = "";
	    private String blood_recovery_base = "";
	    private String blood_recovery_inc  = "";
	    private String magic_recovery_base = "";
	    private String magic_recovery_inc  = "";
	    private String magic_resistance_base = "";
	    private String magic_resistance_inc  = "";


	    public String getCombo_skills() {
			return combo_skills;
		}

		public void setCombo_skills(String combo_skills) {
			this.combo_skills = combo_skills;
		}


	    public String getDuoname() {
			return duoname;
		}

		public void setDuoname(String duoname) {
			this.duoname = duoname;
		}

		public String getArea() {
			return area;
		}

		public void setArea(final String area) {
			this.area = area;
		}


	    /**
	     * Leaves every field at its declared default: id null, every other string "", and equip an
	     * empty list.
	     */
	    public  HeroDetailMasterModel(){}

		/**
		 * The parameters are positional and almost all String, so swapping two of them compiles
		 * without complaint. Callers must keep this exact order, which places duoname, area and
		 * equip between keyword and the base/inc pairs.
		 */
		public HeroDetailMasterModel(String id, String nickname, String name, String filter,
				String free, String money, String point,
				String base_blood, String base_magic, String base_physical,
				String base_difficulty, String moving_speed, String range,
				String attack, String attack_speed, String armor, String blood,
				String mana, String magic_resistance, String blood_recovery,
				String magic_recovery, String pic_url, String bg, String keyword,
				String duoname,String area,  ArrayList<EquipModel> equip, String blood_base, String blood_inc,
				String mana_base, String mana_inc, String attack_base, String attack_inc,
				String attack_speed_base, String attack_speed_inc, String armor_base,
				String armor_inc, String blood_recovery_base,
				String blood_recovery_inc, String magic_recovery_base,
				String magic_recovery_inc, String magic_resistance_base,
				String magic_resistance_inc) {
			// After this call the declared initializers run, including creating an empty equip
			// list. The assignments below then overwrite every one of those defaults except
			// combo_skills.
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
			this.bg = bg;
			this.keyword = keyword;
			this.duoname = duoname;
			this.area = area;
			// Stores the caller's list itself rather than a copy, so later changes to that list
			// show through getEquip. A null argument replaces the empty default with null.
			this.equip = equip;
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

		/**
		 * Unlike the other string getters here, this can return null on a model built with the
		 * no-arg constructor.
		 */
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

		public String getBg() {
			return bg;
		}

		public void setBg(String bg) {
			this.bg = bg;
		}



		/**
		 * Returns the live list, so callers that add or remove items change this record in place.
		 */
		public ArrayList<EquipModel> getEquip() {
			return equip;
		}

		/**
		 * Replaces the list reference without copying, and passing null makes getEquip return
		 * null.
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

		/**
		 * Static nested and Serializable so that equip lists can be serialized with the record.
		 * Unlike the outer record's strings, its two fields have no defaults and start null.
		 */
		public static class EquipModel implements Serializable {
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

	}
}
