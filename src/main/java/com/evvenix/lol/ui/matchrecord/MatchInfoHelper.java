/*
 * Turns JSON reply strings into the app's player, match, match-detail and ranking model objects.
 * parserZdl reads one player-profile object; parserMatchList reads an array of match summaries.
 * parserMatchDetail and parserPlayerRankData read one object each and hand its nested arrays to
 * the private helpers parserPerson and parserRankData. No state is kept between calls. Each public
 * parser reports malformed JSON by printing the stack trace and returning null, so callers must
 * check for null rather than expect a partial result.
 */
package com.evvenix.lol.ui.matchrecord;

import android.text.TextUtils;

import com.evvenix.lol.model.PlayerInfo;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.lol.model.PlayerMatchDetail;
import com.evvenix.lol.model.PlayerRankDataModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoHelper {
	/**
	 * Protected, so it is reachable only from this package and subclasses. A reply whose "等级"
	 * value is missing or empty counts as no profile and yields null, as does a string that is not
	 * a JSON object. Every other section is optional: a missing key leaves that part of PlayerInfo
	 * unset rather than failing.
	 */
	protected static PlayerInfo parserZdl(String result) {
		try {
			PlayerInfo info = new PlayerInfo();
			JSONObject object = new JSONObject(result);
			if (TextUtils.isEmpty(object.optString("等级"))) {
				return null;
			}
			// 设置基础数据
			info.setAvatarUrl(object.optString("头像"));
			info.setLevel(object.optString("等级"));
			info.setGoodNum(object.optString("赞"));
			info.setHeatNum(object.optString("拉黑"));
			info.setFirstWin(object.optString("首胜"));
			JSONObject obZdl = object.optJSONObject("战力");
			// The 战力 block is copied only when its "总分" is non-empty, so either all four score
			// fields are set or none of them are.
			if (obZdl != null && !TextUtils.isEmpty(obZdl.optString("总分"))) {
				info.setZdl(obZdl.optString("总分"));
				info.setBaseZdl(obZdl.optString("基础分"));
				info.setWinRateZdl(obZdl.optString("胜率加成"));
				info.setWinTotalZdl(obZdl.optString("胜场加成"));
			}
			JSONArray jHero = object.optJSONArray("常用英雄");
			// A missing or empty array skips the setter, so PlayerInfo keeps its own default
			// rather than an empty list; the same holds for "常用英雄名" below, which is read into a
			// separate list and not matched against this one.
			if (jHero != null && jHero.length() != 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int j = 0; j < jHero.length(); j++) {
					list.add(jHero.optString(j));
				}
				info.setHeros(list);
			}
			jHero = object.optJSONArray("常用英雄名");
			if (jHero != null && jHero.length() != 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int j = 0; j < jHero.length(); j++) {
					list.add(jHero.optString(j));
				}
				info.setHeroNames(list);
			}
			// 设置排位赛信息
			JSONObject jRank = object.optJSONObject("排位");
			if (jRank != null) {
				ArrayList<PlayerInfo.RankGame> rankGames = new ArrayList<PlayerInfo.RankGame>();
				// Each key of the 排位 object becomes one RankGame named after that key.
				Iterator<String> keys = jRank.keys();
				while (keys.hasNext()) {
					PlayerInfo.RankGame rankGame = new PlayerInfo.RankGame();
					String key = keys.next();
					JSONObject rObj = jRank.optJSONObject(key);
					rankGame.setName(key);
					// A missing "胜率" becomes "0.00%", while the other fields fall back to
					// optString's empty string.
					rankGame.setWinRate(rObj.optString("胜率", "0.00%"));
					rankGame.setWinTotal(rObj.optString("胜场"));
					rankGame.setRank_level(rObj.optString("段位"));
					// optString returns "" for a missing "段位", so the player's overall rank level
					// is taken from the first entry, in key-iteration order, whose "段位" is
					// non-empty; later entries never overwrite it.
					if (TextUtils.isEmpty(info.getRank_level())) {
						info.setRank_level(rObj.optString("段位"));
					}
					rankGames.add(rankGame);
				}
				info.setRankGames(rankGames);
			}
			// 设置匹配赛信息
			JSONObject jMatch = object.optJSONObject("匹配");
			if (jMatch != null) {
				ArrayList<PlayerInfo.NormalGame> normalGames = new ArrayList<PlayerInfo.NormalGame>();
				Iterator<String> keys = jMatch.keys();
				while (keys.hasNext()) {
					PlayerInfo.NormalGame rankGame = new PlayerInfo.NormalGame();
					String key = keys.next();
					JSONObject rObj = jMatch.optJSONObject(key);
					rankGame.setName(key);
					rankGame.setWinRate(rObj.optString("胜率", "0.00%"));
					rankGame.setWinTotal(rObj.optString("胜场"));
					rankGame.setLoseTotal(rObj.optString("负场"));
					normalGames.add(rankGame);
				}
				info.setNormalGames(normalGames);
			}

			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Expects the whole reply to be a JSON array of objects. getJSONObject throws on any element
	 * that is not an object, and that one element makes the method return null instead of a
	 * shorter list. An empty array gives an empty list.
	 */
	public static ArrayList<PlayerMatch> parserMatchList(String result) {
		try {
			ArrayList<PlayerMatch> playerMatchs = new ArrayList<PlayerMatch>();
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				PlayerMatch playerMatch = new PlayerMatch();
				playerMatch.setHeroUrl(jsonObject.optString("hero"));
				playerMatch.setModeName(jsonObject.optString("type"));
				playerMatch.setResult(jsonObject.optString("result"));
				playerMatch.setTime(jsonObject.optString("time"));
				// The "shareKey" value is stored as the detail URL, so that value is what
				// identifies the match for a later detail lookup.
				playerMatch.setDetailUrl(jsonObject.optString("shareKey"));
				playerMatch.setHeroName(jsonObject.optString("heroName"));
				playerMatchs.add(playerMatch);
			}
			return playerMatchs;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static PlayerMatchDetail parserMatchDetail(String result) {
		try {
			PlayerMatchDetail detail = new PlayerMatchDetail();
			JSONObject jsonObject = new JSONObject(result);
			detail.setKillInfo(jsonObject.optString("kill"));
			detail.setGoldInfo(jsonObject.optString("gold"));
			detail.setTotalTime(jsonObject.optString("gameTime"));
			// A missing "winner" or "loser" array gives a null list for that side, not an empty
			// one. An exception from parserPerson ends the whole parse with null.
			detail.setWinner(parserPerson(jsonObject.optJSONArray("winner")));
			detail.setLoser(parserPerson(jsonObject.optJSONArray("loser")));
			return detail;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for a null array. For each element, the "zb", "skill", "details" and "icon"
	 * lists are built only when that key holds an array; otherwise their setters are never called.
	 */
	private static ArrayList<PlayerMatchDetail.Person> parserPerson(JSONArray array) throws JSONException {
		if (array != null) {
			ArrayList<PlayerMatchDetail.Person> personList = new ArrayList<PlayerMatchDetail.Person>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				PlayerMatchDetail.Person person = new PlayerMatchDetail.Person();
				person.setHeroUrl(jsonObject.optString("hero"));
				person.setHeroName(jsonObject.optString("heroName"));
				if (jsonObject.optJSONArray("zb") != null) {
					ArrayList<String> equips = new ArrayList<String>();
					// getJSONArray is looked up again on every pass; optJSONArray above has
					// already confirmed the key holds an array, so these calls find it.
					for (int j = 0; j < jsonObject.getJSONArray("zb").length(); j++) {
						equips.add(jsonObject.getJSONArray("zb").getString(j));
					}
					person.setEquips(equips);
				}

				person.setName(jsonObject.optString("name"));
				person.setKillInfo((jsonObject.optString("score")));
				if (jsonObject.optJSONArray("skill") != null) {
					ArrayList<String> talent = new ArrayList<String>();
					for (int j = 0; j < jsonObject.getJSONArray("skill").length(); j++) {
						talent.add(jsonObject.getJSONArray("skill").getString(j));
					}
					person.setTalent(talent);
				}
				if (jsonObject.optJSONArray("details") != null) {
					ArrayList<String> details = new ArrayList<String>();
					for (int j = 0; j < jsonObject.getJSONArray("details").length(); j++) {
						details.add(jsonObject.getJSONArray("details").getString(j));
					}
					person.setDetailInfo(details);
				}
				if (jsonObject.optJSONArray("icon") != null) {
					ArrayList<String> icon = new ArrayList<String>();
					for (int j = 0; j < jsonObject.getJSONArray("icon").length(); j++) {
						icon.add(jsonObject.getJSONArray("icon").getString(j));
					}
					person.setIcon(icon);
				}
				personList.add(person);
			}
			return personList;
		}
		return null;
	}

	/**
	 * "top10" goes through parserRankData, so a reply without it gives a model whose top-10 list
	 * is null while hero and lastUpdate are still set.
	 */
	public static PlayerRankDataModel parserPlayerRankData(String result) {
		try {
			PlayerRankDataModel model = new PlayerRankDataModel();
			JSONObject jsonObject = new JSONObject(result);
			model.setHero(jsonObject.optString("hero"));
			model.setLastUpdate(jsonObject.optString("lastUpdate"));
			model.setTop10(parserRankData(jsonObject.optJSONArray("top10")));
			return model;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same shape as parserPerson: null in gives null out, and a non-object element throws
	 * JSONException to the caller.
	 */
	private static ArrayList<PlayerRankDataModel.PlayerRankListItemModel> parserRankData(JSONArray array)
			throws JSONException {
		if (array != null) {
			ArrayList<PlayerRankDataModel.PlayerRankListItemModel> rankList = new ArrayList<PlayerRankDataModel.PlayerRankListItemModel>();
			for (int i = 0; i < array.length(); i++) {
				PlayerRankDataModel.PlayerRankListItemModel rankItem = new PlayerRankDataModel.PlayerRankListItemModel();
				JSONObject jsonObject = array.getJSONObject(i);
				rankItem.setPlayer(jsonObject.optString("player"));
				rankItem.setServer(jsonObject.optString("server"));
				rankItem.setTier(jsonObject.optString("tier"));
				rankItem.setDetailUrl(jsonObject.optString("url"));
				rankList.add(rankItem);
			}
			return rankList;
		}
		return null;
	}

}
