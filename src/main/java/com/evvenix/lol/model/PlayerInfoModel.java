/*
 * Holds a player's statistics as a tree of nested records whose fields are all Strings: global
 * data, Zdl, and one record each for warzone, ranked, normal, aram and bot play. It also turns two
 * parts of that tree into display text. The instance getRS5RankName walks from warzone to its
 * R_S_5 record and passes that record's tier and rank to the static lookup, which builds a Chinese
 * tier name followed by a Roman numeral. getMostUsedHeroNames reads the untyped mostUsedHeros
 * value and joins its keys only when it is a Map. Every other member is a field with a plain
 * getter and setter, and no setter checks its argument.
 */
package com.evvenix.lol.model;

import java.util.Iterator;
import java.util.Map;

public class PlayerInfoModel {
	/**
	 * Any section may be null. Inside this class only warzone is read; the other sections just
	 * pass through their getters and setters.
	 */
	private GlobalModel global;
	private Zdl zdl;
	private WarZone warzone;
	private Ranked ranked;
	private Normal normal;
	private Aram aram;
	private BotModel bot;

	/**
	 * Stored and returned exactly as given, and never read inside this class. It is separate from
	 * mostUsedHeros, which is the value getMostUsedHeroNames reads.
	 */
	private Map<String, String> heros;

	// 获得 危机时刻 等级称号
	public String getRS5RankName() {

		// Starts as the empty string, so a null warzone or a null R_S_5 record both give "" rather
		// than null. The tier and rank come from the RS5 record, not from Zdl's own tier and rank
		// fields.
		String ret = "";
		if (warzone != null) {
			RS5 r = warzone.getR_S_5();
			if (r != null) {
				ret = PlayerInfoModel.getRS5RankName(r.getTier(), r.getRank());
			}
		}
		return ret;

	}

	// 危机时刻获得等级
	public static String getRS5RankName(String tier, String rank) {
		// Stays empty when either argument is null, which also keeps equals from being called on
		// null. Comparisons are exact string matches, so values such as " 3" or "03" match no
		// tier.
		String ret = "";
		if (tier != null && rank != null) {
			// Tiers "1" to "5" set a base name and go on to the numeral step. For example, tier
			// "3" with rank "2" gives 黄金 and then Ⅲ, so the result is "黄金Ⅲ".
			if (tier.equals("1")) {
				ret = "青铜";
			} else if (tier.equals("2")) {
				ret = "白银";
			} else if (tier.equals("3")) {
				ret = "黄金";
			} else if (tier.equals("4")) {
				ret = "铂金";
			} else if (tier.equals("5")) {
				ret = "钻石";
			} else if (tier.equals("6")) {
				// Tiers "6" and "7" return at once, so their names never carry a numeral, whatever
				// the rank is.
				return "最强王者";
			} else if (tier.equals("7")) {
				return "超凡大师";
			} else {
				// Any other tier returns "" here, and the rank is never looked at.
				return ret;
			}

			// Rank is zero-based: "0" adds Ⅰ and "4" adds Ⅴ. Any other rank leaves the bare tier
			// name; for example, tier "2" with rank "5" gives "白银".
			if (rank.equals("0")) {
				ret += "Ⅰ";
			} else if (rank.equals("1")) {
				ret += "Ⅱ";
			} else if (rank.equals("2")) {
				ret += "Ⅲ";
			} else if (rank.equals("3")) {
				ret += "Ⅳ";
			} else if (rank.equals("4")) {
				ret += "Ⅴ";
			}

		}
		return ret;
	}

	/**
	 * Typed as Object, so any value can be stored here. Only a Map value produces names in
	 * getMostUsedHeroNames; any other value is kept but gives "" there.
	 */
	private Object mostUsedHeros;

	public String getMostUsedHeroNames() {
		// Joins every key with a trailing semicolon and ignores the values. For example, keys "a"
		// and "b" give "a;b;" in the map's own iteration order. An empty map, a null value or a
		// non-Map value gives "".
		String heroName = "";
		Object os = getMostUsedHeros();
		if (os instanceof Map) {
			try {
				// The cast is unchecked, so the key and value types are not verified when it runs.
				// Any exception raised while iterating is printed, and the text built so far is
				// returned.
				Map<String, String> map = (Map<String, String>) os;
				Iterator<String> itr = map.keySet().iterator();
				while (itr.hasNext()) {
					heroName += itr.next() + ";";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return heroName;

	}

	public Object getMostUsedHeros() {
		return mostUsedHeros;
	}

	public void setMostUsedHeros(Object mostUsedHeros) {
		this.mostUsedHeros = mostUsedHeros;
	}

	public GlobalModel getGlobal() {
		return global;
	}

	public void setGlobal(GlobalModel global) {
		this.global = global;
	}

	public Zdl getZdl() {
		return zdl;
	}

	public void setZdl(Zdl zdl) {
		this.zdl = zdl;
	}

	public WarZone getWarzone() {
		return warzone;
	}

	public void setWarzone(WarZone warzone) {
		this.warzone = warzone;
	}

	public Ranked getRanked() {
		return ranked;
	}

	public void setRanked(Ranked ranked) {
		this.ranked = ranked;
	}

	public Normal getNormal() {
		return normal;
	}

	public void setNormal(Normal normal) {
		this.normal = normal;
	}

	public Aram getAram() {
		return aram;
	}

	public void setAram(Aram aram) {
		this.aram = aram;
	}

	public BotModel getBot() {
		return bot;
	}

	public void setBot(BotModel bot) {
		this.bot = bot;
	}

	public Map<String, String> getHeros() {
		return heros;
	}

	public void setHeros(Map<String, String> heros) {
		this.heros = heros;
	}

	/**
	 * Every field is stored as unparsed text. Values such as level stay Strings, so callers must
	 * convert them before doing any arithmetic.
	 */
	public static class GlobalModel {
		private String sn;
		private String pn;
		private String level;
		private String icon;
		private String good;
		private String blocked;
		private String hidden_block;
		private String save_hero_100;
		private String lat;
		private String cache;

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getPn() {
			return pn;
		}

		public void setPn(String pn) {
			this.pn = pn;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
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

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getGood() {
			return good;
		}

		public void setGood(String good) {
			this.good = good;
		}

		public String getBlocked() {
			return blocked;
		}

		public void setBlocked(String blocked) {
			this.blocked = blocked;
		}

		public String getHidden_block() {
			return hidden_block;
		}

		public void setHidden_block(String hidden_block) {
			this.hidden_block = hidden_block;
		}

		public String getSave_hero_100() {
			return save_hero_100;
		}

		public void setSave_hero_100(String save_hero_100) {
			this.save_hero_100 = save_hero_100;
		}

		public String getCache() {
			return cache;
		}

		public void setCache(String cache) {
			this.cache = cache;
		}

	}

	/**
	 * Its score, ratio, count and time values are all held as Strings. Its tier and rank are
	 * separate from RS5's, and getRS5RankName does not read them.
	 */
	public static class Zdl {

		private String eloScore;
		private String winRatioScore;
		private String winBattleScore;
		private String totalScore;
		private String originalWinRatio;
		private String winRatio;
		private String elo;
		private String wins;
		private String totalBattles;
		private String historyRank;
		private String tier;
		private String rank;
		private String updatedTime;

		public String getEloScore() {
			return eloScore;
		}

		public void setEloScore(String eloScore) {
			this.eloScore = eloScore;
		}

		public String getWinRatioScore() {
			return winRatioScore;
		}

		public void setWinRatioScore(String winRatioScore) {
			this.winRatioScore = winRatioScore;
		}

		public String getWinBattleScore() {
			return winBattleScore;
		}

		public void setWinBattleScore(String winBattleScore) {
			this.winBattleScore = winBattleScore;
		}

		public String getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(String totalScore) {
			this.totalScore = totalScore;
		}

		public String getOriginalWinRatio() {
			return originalWinRatio;
		}

		public void setOriginalWinRatio(String originalWinRatio) {
			this.originalWinRatio = originalWinRatio;
		}

		public String getWinRatio() {
			return winRatio;
		}

		public void setWinRatio(String winRatio) {
			this.winRatio = winRatio;
		}

		public String getElo() {
			return elo;
		}

		public void setElo(String elo) {
			this.elo = elo;
		}

		public String getWins() {
			return wins;
		}

		public void setWins(String wins) {
			this.wins = wins;
		}

		public String getTotalBattles() {
			return totalBattles;
		}

		public void setTotalBattles(String totalBattles) {
			this.totalBattles = totalBattles;
		}

		public String getHistoryRank() {
			return historyRank;
		}

		public void setHistoryRank(String historyRank) {
			this.historyRank = historyRank;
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

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getUpdatedTime() {
			return updatedTime;
		}

		public void setUpdatedTime(String updatedTime) {
			this.updatedTime = updatedTime;
		}
	}

	// 危机时刻
	public static class WarZone {
		/**
		 * Holds an RS5 object, unlike Ranked's field of the same name, which is a plain String.
		 * getRS5RankName reads only this field.
		 */
		private RS5 R_S_5;

		public RS5 getR_S_5() {
			return R_S_5;
		}

		public void setR_S_5(RS5 r_S_5) {
			R_S_5 = r_S_5;
		}

	}

	/**
	 * getRS5RankName expects tier as a digit string from "1" to "7" and rank from "0" to "4".
	 * Other values give "" or a name with no numeral. league_points and updatedToDB are only
	 * stored.
	 */
	public static class RS5 {
		private String updatedToDB;

		public String getUpdatedToDB() {
			return updatedToDB;
		}

		public void setUpdatedToDB(String updatedToDB) {
			this.updatedToDB = updatedToDB;
		}

		private String tier;
		private String rank;
		private String league_points;

		public String getTier() {
			return tier;
		}

		public void setTier(String tier) {
			this.tier = tier;
		}

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getLeague_points() {
			return league_points;
		}

		public void setLeague_points(String league_points) {
			this.league_points = league_points;
		}

	}

	/**
	 * Holds R_S_5, R_P_5 and R_P_3, each with _w, _lo and _le companions, all as Strings. Nothing
	 * here ties a companion to its base value or checks that the values agree.
	 */
	public static class Ranked {
		private String sn;
		private String pn;
		private String R_S_5;

		private String R_S_5_w;
		private String R_S_5_lo;
		private String R_S_5_le;

		private String R_P_5;

		private String R_P_5_w;
		private String R_P_5_lo;
		private String R_P_5_le;

		private String R_P_3;

		private String R_P_3_w;
		private String R_P_3_lo;

		private String R_P_3_le;

		private String rlat;
		private String cache;
		private String history_rank;

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getPn() {
			return pn;
		}

		public void setPn(String pn) {
			this.pn = pn;
		}

		public String getRlat() {
			return rlat;
		}

		public void setRlat(String rlat) {
			this.rlat = rlat;
		}

		public String getR_S_5() {
			return R_S_5;
		}

		public void setR_S_5(String r_S_5) {
			R_S_5 = r_S_5;
		}

		public String getR_P_3() {
			return R_P_3;
		}

		public void setR_P_3(String r_P_3) {
			R_P_3 = r_P_3;
		}

		public String getR_P_5() {
			return R_P_5;
		}

		public void setR_P_5(String r_P_5) {
			R_P_5 = r_P_5;
		}

		public String getR_S_5_w() {
			return R_S_5_w;
		}

		public void setR_S_5_w(String r_S_5_w) {
			R_S_5_w = r_S_5_w;
		}

		public String getR_S_5_lo() {
			return R_S_5_lo;
		}

		public void setR_S_5_lo(String r_S_5_lo) {
			R_S_5_lo = r_S_5_lo;
		}

		public String getR_S_5_le() {
			return R_S_5_le;
		}

		public void setR_S_5_le(String r_S_5_le) {
			R_S_5_le = r_S_5_le;
		}

		public String getR_P_3_w() {
			return R_P_3_w;
		}

		public void setR_P_3_w(String r_P_3_w) {
			R_P_3_w = r_P_3_w;
		}

		public String getR_P_3_lo() {
			return R_P_3_lo;
		}

		public void setR_P_3_lo(String r_P_3_lo) {
			R_P_3_lo = r_P_3_lo;
		}

		public String getR_P_3_le() {
			return R_P_3_le;
		}

		public void setR_P_3_le(String r_P_3_le) {
			R_P_3_le = r_P_3_le;
		}

		public String getR_P_5_w() {
			return R_P_5_w;
		}

		public void setR_P_5_w(String r_P_5_w) {
			R_P_5_w = r_P_5_w;
		}

		public String getR_P_5_lo() {
			return R_P_5_lo;
		}

		public void setR_P_5_lo(String r_P_5_lo) {
			R_P_5_lo = r_P_5_lo;
		}

		public String getR_P_5_le() {
			return R_P_5_le;
		}

		public void setR_P_5_le(String r_P_5_le) {
			R_P_5_le = r_P_5_le;
		}

		public String getHistory_rank() {
			return history_rank;
		}

		public void setHistory_rank(String history_rank) {
			this.history_rank = history_rank;
		}

		public String getCache() {
			return cache;
		}

		public void setCache(String cache) {
			this.cache = cache;
		}

	}

	/**
	 * Holds a w, lo, le triple and a second triple with the o_ prefix, plus clat and olat, all as
	 * unparsed Strings with no checks between them.
	 */
	public static class Normal {
		private String sn;

		private String w;
		private String lo;
		private String le;
		private String pn;
		private String clat;
		private String olat;

		private String o_w;
		private String o_le;

		private String o_lo;
		private String cache;

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getPn() {
			return pn;
		}

		public void setPn(String pn) {
			this.pn = pn;
		}

		public String getClat() {
			return clat;
		}

		public void setClat(String clat) {
			this.clat = clat;
		}

		public String getOlat() {
			return olat;
		}

		public void setOlat(String olat) {
			this.olat = olat;
		}

		public String getW() {
			return w;
		}

		public void setW(String w) {
			this.w = w;
		}

		public String getLo() {
			return lo;
		}

		public void setLo(String lo) {
			this.lo = lo;
		}

		public String getLe() {
			return le;
		}

		public void setLe(String le) {
			this.le = le;
		}

		public String getO_w() {
			return o_w;
		}

		public void setO_w(String o_w) {
			this.o_w = o_w;
		}

		public String getO_le() {
			return o_le;
		}

		public void setO_le(String o_le) {
			this.o_le = o_le;
		}

		public String getO_lo() {
			return o_lo;
		}

		public void setO_lo(String o_lo) {
			this.o_lo = o_lo;
		}

		public String getCache() {
			return cache;
		}

		public void setCache(String cache) {
			this.cache = cache;
		}

	}

	/**
	 * Same shape as BotModel, with a_ prefixes and alat in place of the b_ fields and blat. Every
	 * value stays a String.
	 */
	public static class Aram {
		private String sn;
		private String pn;

		private String a_w;

		private String a_lo;

		private String a_le;
		private String alat;
		private String cache;

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getPn() {
			return pn;
		}

		public void setPn(String pn) {
			this.pn = pn;
		}

		public String getAlat() {
			return alat;
		}

		public void setAlat(String alat) {
			this.alat = alat;
		}

		public String getA_w() {
			return a_w;
		}

		public void setA_w(String a_w) {
			this.a_w = a_w;
		}

		public String getA_lo() {
			return a_lo;
		}

		public void setA_lo(String a_lo) {
			this.a_lo = a_lo;
		}

		public String getA_le() {
			return a_le;
		}

		public void setA_le(String a_le) {
			this.a_le = a_le;
		}

		public String getCache() {
			return cache;
		}

		public void setCache(String cache) {
			this.cache = cache;
		}

	}

	/**
	 * Same shape as Aram, with b_ prefixes and blat. Nothing here parses or relates the three b_
	 * values.
	 */
	public static class BotModel {
		private String sn;
		private String pn;

		private String b_w;

		private String b_lo;

		private String b_le;
		private String blat;
		private String cache;

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getPn() {
			return pn;
		}

		public void setPn(String pn) {
			this.pn = pn;
		}

		public String getBlat() {
			return blat;
		}

		public void setBlat(String blat) {
			this.blat = blat;
		}

		public String getB_w() {
			return b_w;
		}

		public void setB_w(String b_w) {
			this.b_w = b_w;
		}

		public String getB_lo() {
			return b_lo;
		}

		public void setB_lo(String b_lo) {
			this.b_lo = b_lo;
		}

		public String getB_le() {
			return b_le;
		}

		public void setB_le(String b_le) {
			this.b_le = b_le;
		}

		public String getCache() {
			return cache;
		}

		public void setCache(String cache) {
			this.cache = cache;
		}

	}

}
