package com.evvenix.lol.match.model;

/**
 * Public String fields with no accessors. Every statistic, numeric ones included, is stored as
 * text and is null until assigned.
 */
public class MatchProperty {
  public String position; // 位置

  public String dmg;
  public String avg_dpm;  // 单分钟伤害
  public String kda;
  public String game_num; // 总场数
  public String avg_kill; //场均击杀
  public String avg_death; //场均死亡
  public String avg_assist; // 场均助攻
  public String penta_kill;// 五杀次数
  public String gpm;// 经济分钟
  public String csm;//  补刀
  public String fb_rate; // 一血率
  public String fb_victim; // 吃亏率
  public String vspm;// 视野
  public String avg_wcpm;// 守卫被排
  public String avg_wpm;// 平均插眼
  public String avg_vwpm;// 单分钟破眼
  public String win_rate;// 胜率
  public String gd_15;// 经济差
  public String csd_15;// 补刀差
  public String xpd_15;// 经验差
  public String tournament_name;//赛事名称
  public String solo_kill;//单杀

}
