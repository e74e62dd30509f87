/*
 * Holds one hero's row in a ranking list: identity fields, statistics as text, and int copies of
 * six of those statistics. The string and int fields are independent. Nothing here parses
 * win_ratio into iwin_ratio or otherwise keeps a pair in step, so whoever fills the row must set
 * both. Strings start null and ints start 0, so an int left unset reads the same as a true zero.
 */
package com.evvenix.lol.model;

public class HeroListRankDetailModel {

	/**
	 * champion_id and hero_id are two separate strings, and the class never links or compares
	 * them.
	 */
	private String champion_id ;
	private String position;
	private String position_desc;

	/**
	 * Ratios and kda are kept as text exactly as supplied, so as strings "9.5" sorts after "10.2".
	 * Parse them or use the int fields when ordering.
	 */
	private String win_ratio;
	private String use_ratio;
	private String ban_ratio;
	private String kda;

	/**
	 * The first four of these stats have no int field. Only gold_earned and killing_spree are
	 * mirrored, by igold_earned and ikilling_spree.
	 */
	private String damage_taken;   //伤害承受
	private String damage_dealt ; // 输出伤害
	private String minions_killed; // 击杀小兵
	private String neutral_minions_killed ; // 击杀野怪
	private String gold_earned ;     // 赚取金币
	private String killing_spree ;    // 连杀


	/**
	 * Kept as a string, and the class does not order rows by it or by anything else.
	 */
	private String play_rank;
	private String name;
	private String nick_name;
	private String hero_id;
	private String pic_url;

	/**
	 * These are ints, so whoever sets them must round or scale a fractional ratio. For example,
	 * 52.6 fits only as 52 or, scaled by ten, as 526.
	 */
	private int iwin_ratio;
	private int iuse_ratio;
	private int iban_ratio;

	/**
	 * Also an int, so a kda of 3.5 loses its fraction unless the caller scales it.
	 */
	private int ikda;

	private int igold_earned;
	private int ikilling_spree;


	public String getChampion_id() {
		return champion_id;
	}

	public void setChampion_id(String champion_id) {
		this.champion_id = champion_id;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition_desc() {
		return position_desc;
	}

	public void setPosition_desc(String position_desc) {
		this.position_desc = position_desc;
	}

	public String getWin_ratio() {
		return win_ratio;
	}

	public void setWin_ratio(String win_ratio) {
		this.win_ratio = win_ratio;
	}

	public String getUse_ratio() {
		return use_ratio;
	}

	public void setUse_ratio(String use_ratio) {
		this.use_ratio = use_ratio;
	}

	public String getBan_ratio() {
		return ban_ratio;
	}

	public void setBan_ratio(String ban_ratio) {
		this.ban_ratio = ban_ratio;
	}

	public String getKda() {
		return kda;
	}

	public void setKda(String kda) {
		this.kda = kda;
	}

	public String getDamage_taken() {
		return damage_taken;
	}

	public void setDamage_taken(String damage_taken) {
		this.damage_taken = damage_taken;
	}

	public String getDamage_dealt() {
		return damage_dealt;
	}

	public void setDamage_dealt(String damage_dealt) {
		this.damage_dealt = damage_dealt;
	}

	public String getMinions_killed() {
		return minions_killed;
	}

	public void setMinions_killed(String minions_killed) {
		this.minions_killed = minions_killed;
	}

	public String getNeutral_minions_killed() {
		return neutral_minions_killed;
	}

	public void setNeutral_minions_killed(String neutral_minions_killed) {
		this.neutral_minions_killed = neutral_minions_killed;
	}

	public String getGold_earned() {
		return gold_earned;
	}

	public void setGold_earned(String gold_earned) {
		this.gold_earned = gold_earned;
	}

	public String getKilling_spree() {
		return killing_spree;
	}

	public void setKilling_spree(String killing_spree) {
		this.killing_spree = killing_spree;
	}

	public String getPlay_rank() {
		return play_rank;
	}

	public void setPlay_rank(String play_rank) {
		this.play_rank = play_rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHero_id() {
		return hero_id;
	}

	public void setHero_id(String hero_id) {
		this.hero_id = hero_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public int getIwin_ratio() {
		return iwin_ratio;
	}

	/**
	 * Accepts any int without a range check, so a negative value or one above 100 is stored as
	 * given.
	 */
	public void setIwin_ratio(int iwin_ratio) {
		this.iwin_ratio = iwin_ratio;
	}

	public int getIuse_ratio() {
		return iuse_ratio;
	}

	public void setIuse_ratio(int iuse_ratio) {
		this.iuse_ratio = iuse_ratio;
	}

	public int getIban_ratio() {
		return iban_ratio;
	}

	public void setIban_ratio(int iban_ratio) {
		this.iban_ratio = iban_ratio;
	}

	public int getIkda() {
		return ikda;
	}

	public void setIkda(int ikda) {
		this.ikda = ikda;
	}

	public int getIgold_earned() {
		return igold_earned;
	}

	public void setIgold_earned(int igold_earned) {
		this.igold_earned = igold_earned;
	}

	public int getIkilling_spree() {
		return ikilling_spree;
	}

	public void setIkilling_spree(int ikilling_spree) {
		this.ikilling_spree = ikilling_spree;
	}
}
