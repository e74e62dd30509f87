/*
 * Holds one player's statistics for a single match as a plain bean. Every figure except the score
 * is kept as the String it was set to, with no parsing, range checks or cross-field checks, so
 * callers convert counts such as deaths or gold themselves and must handle null for any field
 * never set. The only nested data is the list of battle tags, each a TagList pair of name and
 * tag_id. TeamA keeps a list of these objects per side, and MatchDetailModel holds two TeamA
 * objects, so the path from a match detail runs model, team, player, then these getters.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import java.util.ArrayList;
import java.util.List;

public class Gamer {

    //本局战斗标签统计列表
    private List<TagList> battle_tag_list = new ArrayList<TagList>();
	/**
	 * Public field with no getter or setter, read and written directly, unlike join_war_value
	 * below, which goes through accessors.
	 */
	public String join_war_rate;// 参战率
	private String join_war_value;// 参战比例
	/**
	 * The item slots item6 and item0 to item5 are separate String fields with their own accessors
	 * rather than an array, so code that walks the slots must name each of the seven.
	 */
	private String item6;// 物品6id
	/**
	 * The only numeric field: an int that reads 0 when never set, so an unset score can't be told
	 * apart from a real score of zero, while every String stat below reads null when unset.
	 */
	private int game_score;// 评分
	private String uid;// 用户id
	private String summon_spell2_id;// 召唤师技能2
	private String summon_spell1_id;// 召唤师技能1
	private String turrets_killed;// 推塔数
	private String barracks_killed;// 推水晶数
	private String ward_killed;// 摧毁守卫数
	private String ward_placed;// 放置守卫数
	private String largest_multi_kill;// 最大多杀数
	private String largest_killing_spree;// 最大连杀数
	private String num_deaths;// 死亡数
	private String total_damage_take;// 承受的总伤害
	/**
	 * The physical and magic figures are stored apart from total_damage_dealt_to_champions;
	 * nothing here adds them up or checks that the total matches, e.g. 3000 and 2000 can sit
	 * beside a total of 9000.
	 */
	private String physical_damage_dealt_to_champions;// 物理伤害
	private String magic_damage_dealt_to_champions;// 魔法伤害
	private String total_damage_dealt_to_champions;// 对英雄总伤害
	private String name;// 玩家名
	private String total_damage_dealt;// 总伤害
	private String total_health;// 总生命值
	private String champions_killed;// 杀死玩家数
	private String champion_id;// 英雄id
	/**
	 * Kept as a String, while the team-level result in TeamA.is_win is an int, so compare each
	 * with its own type.
	 */
	private String win;// 胜负结果
	/**
	 * Set independently of battle_tag_list; nothing keeps the two in step, so a count of "3" may
	 * sit beside a list of any length.
	 */
	private String battle_tag_num;// 战斗标签数量
	private String exp;// 经验
	private String item5;// 物品5id
	/**
	 * Stored as given and not computed from champions_killed, num_deaths and assists, so changing
	 * those three leaves this value as it was.
	 */
	private String kda;// KDA
	private String gold_earned;// 获得金币数
	private String gold_spent;// 消费金币数
	private String item0;// 物品0id
	private String item1;// 物品1id
	private String item2;// 物品2id
	private String item3;// 物品3id
	private String item4;// 物品4id
	private String assists;// 助攻数
	private String minions_killed;// 击杀小兵数量
	/**
	 * Nothing links this value to the TeamA whose gamer list holds this object; the two can
	 * disagree.
	 */
	private String team;// 队伍
	private String identity;// 头衔
	private String level;// 等级

	/**
	 * Replaces the list reference rather than copying entries into the existing list.
	 */
	public void setBattle_tag_list(final List<TagList> datas) {
		this.battle_tag_list = datas;
	}
	public List<TagList> getBattle_tag_list() {
		return battle_tag_list;
	}

	public void setJoin_war_value(final String join_war_value) {
		this.join_war_value = join_war_value;
	}

	public String getJoin_war_value() {
		return join_war_value;
	}

	public String getSummon_spell1_id() {
		return summon_spell1_id;
	}

	public void setSummon_spell1_id(final String summonSpell1Id) {
		summon_spell1_id = summonSpell1Id;
	}

	public String getTurrets_killed() {
		return turrets_killed;
	}

	public void setTurrets_killed(final String turretsKilled) {
		turrets_killed = turretsKilled;
	}

	public String getItem5() {
		return item5;
	}

	public void setItem5(final String item5) {
		this.item5 = item5;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(final String level) {
		this.level = level;
	}

	public String getChampion_id() {
		return champion_id;
	}

	public void setChampion_id(final String championId) {
		champion_id = championId;
	}

	public String getWin() {
		return win;
	}

	public void setWin(final String win) {
		this.win = win;
	}

	public String getItem3() {
		return item3;
	}

	public void setItem3(final String item3) {
		this.item3 = item3;
	}

	public String getSummon_spell2_id() {
		return summon_spell2_id;
	}

	public void setSummon_spell2_id(final String summonSpell2Id) {
		summon_spell2_id = summonSpell2Id;
	}

	public String getTotal_damage_dealt_to_champions() {
		return total_damage_dealt_to_champions;
	}

	public void setTotal_damage_dealt_to_champions(final String totalDamageDealtToChampions) {
		total_damage_dealt_to_champions = totalDamageDealtToChampions;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(final String team) {
		this.team = team;
	}

	public String getItem1() {
		return item1;
	}

	public void setItem1(final String item1) {
		this.item1 = item1;
	}

	public String getMagic_damage_dealt_to_champions() {
		return magic_damage_dealt_to_champions;
	}

	public void setMagic_damage_dealt_to_champions(final String magicDamageDealtToChampions) {
		magic_damage_dealt_to_champions = magicDamageDealtToChampions;
	}

	public String getLargest_multi_kill() {
		return largest_multi_kill;
	}

	public void setLargest_multi_kill(final String largestMultiKill) {
		largest_multi_kill = largestMultiKill;
	}

	public String getChampions_killed() {
		return champions_killed;
	}

	public void setChampions_killed(final String championsKilled) {
		champions_killed = championsKilled;
	}

	public String getTotal_damage_take() {
		return total_damage_take;
	}

	public void setTotal_damage_take(final String totalDamageTake) {
		total_damage_take = totalDamageTake;
	}

	public String getLargest_killing_spree() {
		return largest_killing_spree;
	}

	public void setLargest_killing_spree(final String largestKillingSpree) {
		largest_killing_spree = largestKillingSpree;
	}

	public String getAssists() {
		return assists;
	}

	public void setAssists(final String assists) {
		this.assists = assists;
	}

	public void setBattle_tag_num(final String battle_tag_num) {
		this.battle_tag_num = battle_tag_num;
	}

	public String getBattle_tag_num() {
		return battle_tag_num;
	}

	public void setGame_score(final int game_score) {
		this.game_score = game_score;
	}

	public int getGame_score() {
		return game_score;
	}

	public void setUid(final String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setKda(final String kda) {
		this.kda = kda;
	}

	public String getKda() {
		return kda;
	}

	public void setTotal_health(final String total_health) {
		this.total_health = total_health;
	}

	public String getTotal_health() {
		return total_health;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getPhysical_damage_dealt_to_champions() {
		return physical_damage_dealt_to_champions;
	}

	public void setPhysical_damage_dealt_to_champions(final String physicalDamageDealtToChampions) {
		physical_damage_dealt_to_champions = physicalDamageDealtToChampions;
	}

	public String getItem6() {
		return item6;
	}

	public void setItem6(final String item6) {
		this.item6 = item6;
	}

	public String getTotal_damage_dealt() {
		return total_damage_dealt;
	}

	public void setTotal_damage_dealt(final String totalDamageDealt) {
		total_damage_dealt = totalDamageDealt;
	}

	public String getItem4() {
		return item4;
	}

	public void setItem4(final String item4) {
		this.item4 = item4;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(final String exp) {
		this.exp = exp;
	}

	public String getItem2() {
		return item2;
	}

	public void setItem2(final String item2) {
		this.item2 = item2;
	}

	public String getBarracks_killed() {
		return barracks_killed;
	}

	public void setBarracks_killed(final String barracksKilled) {
		barracks_killed = barracksKilled;
	}

	public String getNum_deaths() {
		return num_deaths;
	}

	public void setNum_deaths(final String numDeaths) {
		num_deaths = numDeaths;
	}

	public String getGold_earned() {
		return gold_earned;
	}

	public void setGold_earned(final String goldEarned) {
		gold_earned = goldEarned;
	}

	public String getItem0() {
		return item0;
	}

	public void setItem0(final String item0) {
		this.item0 = item0;
	}

	public String getMinions_killed() {
		return minions_killed;
	}

	public void setMinions_killed(final String minionsKilled) {
		minions_killed = minionsKilled;
	}

	public String getGold_spent() {
		return gold_spent;
	}

	public void setGold_spent(final String goldSpent) {
		gold_spent = goldSpent;
	}

	public String getWard_placed() {
		return ward_placed;
	}

	public void setWard_placed(final String wardPlaced) {
		ward_placed = wardPlaced;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(final String identity) {
		this.identity = identity;
	}

	public String getWard_killed() {
		return ward_killed;
	}

	public void setWard_killed(final String wardKilled) {
		ward_killed = wardKilled;
	}
    /**
     * 标签对象
     */
    public static class TagList {

        /**
         * TagList is a static nested class, so it is created without a surrounding Gamer, unlike
         * the non-static inner classes of the match and hero models; each instance pairs a name
         * with a tag_id, both null until set.
         */
        private String name;

        private String tag_id;

        public String getName() {
            return name;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setTag_id(final String tag_id) {
            this.tag_id = tag_id;
        }

    }

}
