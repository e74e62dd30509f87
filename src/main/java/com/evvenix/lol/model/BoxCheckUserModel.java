/*
 * A mutable holder of one summoner's check result, with every field stored as a string; icon and
 * rank have getters but no setters.
 */
package com.evvenix.lol.model;

import java.io.Serializable;

/** A summoner as the player check answers it: name, server, level, icon, power score and rank. */
public class BoxCheckUserModel implements Serializable {
	private String pn;
	private String sn;
	private String level;
	private String icon;
	/**
	 * Stored as text like every field here; the class does no parsing or range check on it or on
	 * level.
	 */
	private String zdl;
	/**
	 * tier, rank, tierDesc and league_points are separate strings, and nothing keeps them
	 * consistent with each other.
	 */
	private String tier;
	private String rank;
	private String tierDesc;
	private String league_points;

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIcon() {
		return icon;
	}

	public String getZdl() {
		return zdl;
	}

	public void setZdl(String zdl) {
		this.zdl = zdl;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getRank() {
		return rank;
	}

	public String getTierDesc() {
		return tierDesc;
	}

	public void setTierDesc(String tierDesc) {
		this.tierDesc = tierDesc;
	}

	public String getLeague_points() {
		return league_points;
	}

	public void setLeague_points(String league_points) {
		this.league_points = league_points;
	}
}
