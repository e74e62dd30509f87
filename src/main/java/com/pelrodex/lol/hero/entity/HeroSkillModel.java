/*
 * Holds a list of skill records, each a flat set of String properties with one getter and one
 * setter apiece. The outer object owns only the list, which callers read or replace whole. The
 * nested class carries the values for one skill, such as name, description, video path and picture
 * URL.
 */
package com.pelrodex.lol.hero.entity;

import java.util.ArrayList;

public class HeroSkillModel {

	/**
	 * Starts as an empty list, so getData returns a usable list until setData passes in something
	 * else, null included.
	 */
	private ArrayList<HeroSkillMasterModel> data = new ArrayList<HeroSkillMasterModel>();


	public ArrayList<HeroSkillMasterModel> getData() {
		return data;
	}

	public void setData(ArrayList<HeroSkillMasterModel> data) {
		// Stores the caller's list reference as given, so later changes to that list show through
		// getData.
		this.data = data;
	}



	/**
	 * One skill entry. Every field is a String and nothing here checks or converts it, so
	 * numeric-looking values stay text.
	 */
	public static class HeroSkillMasterModel{
		private String id;
		private String role_id;
		private String name;
		private String desc;
        private String blood;
		private String cold;
		private String energy;
		private String passive;
		private String key;
		private String pic_url;
		private String video_path;
		private String mana;

		public String getBlood() {
			return blood;
		}

		public String getCold() {
			return cold;
		}

		public String getDesc() {
			return desc;
		}

		public String getEnergy() {
			return energy;
		}

		public String getId() {
			return id;
		}

		public String getKey() {
			return key;
		}

		public String getMana() {
			return mana;
		}

		public String getName() {
			return name;
		}

		public String getPassive() {
			return passive;
		}

		public String getPic_url() {
			return pic_url;
		}

		public String getRole_id() {
			return role_id;
		}

		public String getVideo_path() {
			return video_path;
		}

		public void setBlood(String blood) {
			this.blood = blood;
		}

		public void setCold(String cold) {
			this.cold = cold;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setEnergy(String energy) {
			this.energy = energy;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setMana(String mana) {
			this.mana = mana;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPassive(String passive) {
			this.passive = passive;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}

		public void setVideo_path(String video_path) {
			this.video_path = video_path;
		}
	}



}
