/*
 * Turns a match-detail JSON response into a MatchDetailModel. The fields of the "data" object go
 * onto the model's data object. Then "team_a" and "team_b" are each copied into their team object,
 * with one Gamer built for each entry of that team's "gamer" array and one TagList for each entry
 * of a gamer's "battle_tag_list". Parsing runs top-down in one pass and writes only into the
 * objects returned by the model's getters. Missing optional keys fall back to org.json defaults,
 * while a missing "data" object or a non-object array element throws JSONException out of
 * parseData.
 */
package com.evvenix.lol.ui.matchrecord.lua.model.parser;

import com.evvenix.lol.toolbox.parser.BaseParser;
import com.evvenix.lol.ui.matchrecord.lua.model.Gamer;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives BaseParser the match-detail mapping through its parseData hook; it keeps no state of its
 * own, so each call starts from a new model.
 */
public class MatchDetailParser extends BaseParser {

    /**
     * JSONException from the required lookups is declared rather than caught, so the BaseParser
     * side decides how a malformed response is handled.
     */
    @Override
    protected MatchDetailModel parseData(JSONObject json) throws JSONException {
        // Created new on each call; everything below is written into it through its getters rather
        // than by replacing its parts.
        MatchDetailModel mMatchDetailModel = new MatchDetailModel();

        // Unlike every other lookup in this method, getJSONObject throws JSONException when "data"
        // is absent or not an object, so such a response fails the whole parse instead of giving
        // an empty model.
        JSONObject dataObject = json.getJSONObject("data");
        if (dataObject != null) {
            // Match-level fields are copied as strings with optString, which gives an empty string
            // for a missing key and the text form of a number, so a numeric duration of 1800 is
            // stored as "1800".
            mMatchDetailModel.getData().setItem_num(dataObject.optString("item_num"));
            mMatchDetailModel.getData().setGame_mode(dataObject.optString("game_mode"));
            mMatchDetailModel.getData().setBattle_map(dataObject.optString("battle_map"));
            mMatchDetailModel.getData().setDuration(dataObject.optString("duration"));
            mMatchDetailModel.getData().setGame_id(dataObject.optString("game_id"));
            mMatchDetailModel.getData().setGamer_num(dataObject.optString("gamer_num"));
            mMatchDetailModel.getData().setGame_type(dataObject.optString("game_type"));
            mMatchDetailModel.getData().setStop_time(dataObject.optString("stop_time"));
            mMatchDetailModel.getData().setStart_time(dataObject.optString("start_time"));
            //团体A
            JSONObject teamA = dataObject.optJSONObject("team_a");
            // A missing or non-object "team_a" is skipped, leaving team A as the model starts it;
            // team B is still parsed.
            if (teamA != null) {
                mMatchDetailModel.getData().getTeam_a().setAll_assists(teamA.optString("all_assists"));
                // is_win is read with optInt, unlike the string fields around it, so a missing or
                // non-numeric value becomes 0, while a string "1" still converts to 1.
                mMatchDetailModel.getData().getTeam_a().setIs_win(teamA.optInt("is_win"));
                mMatchDetailModel.getData().getTeam_a().setAll_num_deaths(teamA.optString("all_num_deaths"));
                mMatchDetailModel.getData().getTeam_a().setAll_champions_killed(teamA.optString("all_champions_killed"));
                mMatchDetailModel.getData().getTeam_a().setAll_gold_earned(teamA.optString("all_gold_earned"));
                mMatchDetailModel.getData().getTeam_a().setIs_mvp(teamA.optString("is_mvp"));
                // The roster is optional: without a "gamer" array the team keeps its totals but
                // gets no players.
                JSONArray gamerArray = teamA.optJSONArray("gamer");
                if (gamerArray != null) {
                    // Players are added in array order, so index j here becomes the gamer's index
                    // in team A's list.
                    for (int j = 0; j < gamerArray.length(); j++) {
                        // getJSONObject rather than opt, so an element that is not an object
                        // throws and aborts the whole parse, discarding any players already read.
                        JSONObject objDevice = gamerArray.getJSONObject(j);
                        Gamer mCardDevice = new Gamer();
                        mCardDevice.setPhysical_damage_dealt_to_champions(objDevice.optString("physical_damage_dealt_to_champions"));
                        // game_score is the only per-player field read as an int; absent or
                        // unparseable values become 0.
                        mCardDevice.setGame_score(objDevice.optInt("game_score"));
                        mCardDevice.setNum_deaths(objDevice.optString("num_deaths"));
                        mCardDevice.setMagic_damage_dealt_to_champions(objDevice.optString("magic_damage_dealt_to_champions"));
                        mCardDevice.setItem0(objDevice.optString("item0"));
                        mCardDevice.setWard_placed(objDevice.optString("ward_placed"));
                        mCardDevice.setBarracks_killed(objDevice.optString("barracks_killed"));
                        mCardDevice.setTurrets_killed(objDevice.optString("turrets_killed"));
                        mCardDevice.setItem6(objDevice.optString("item6"));
                        mCardDevice.setLevel(objDevice.optString("level"));
                        mCardDevice.setAssists(objDevice.optString("assists"));
                        mCardDevice.setChampion_id(objDevice.optString("champion_id"));
                        mCardDevice.setItem3(objDevice.optString("item3"));
                        mCardDevice.setName(objDevice.optString("name"));
                        // The JSON key is total_damage_taken although the setter is spelled
                        // setTotal_damage_take; renaming either side must keep this pairing.
                        mCardDevice.setTotal_damage_take(objDevice.optString("total_damage_taken"));
                        mCardDevice.setJoin_war_value(objDevice.optString("join_war_value"));
                        mCardDevice.setExp(objDevice.optString("exp"));
                        mCardDevice.setTotal_health(objDevice.optString("total_health"));
                        mCardDevice.setLargest_killing_spree(objDevice.optString("largest_killing_spree"));
                        mCardDevice.setMinions_killed(objDevice.optString("minions_killed"));
                        mCardDevice.setKda(objDevice.optString("kda"));
                        mCardDevice.setUid(objDevice.optString("uid"));
                        mCardDevice.setSummon_spell1_id(objDevice.optString("summon_spell1_id"));
                        mCardDevice.setIdentity(objDevice.optString("identity"));
                        mCardDevice.setWard_killed(objDevice.optString("ward_killed"));
                        mCardDevice.setGold_earned(objDevice.optString("gold_earned"));
                        mCardDevice.setTotal_damage_dealt(objDevice.optString("total_damage_dealt"));
                        mCardDevice.setChampions_killed(objDevice.optString("champions_killed"));
                        // join_war_rate is assigned straight to the field rather than through a
                        // setter, so that field must stay visible to this class.
                        mCardDevice.join_war_rate = objDevice.optString("join_war_rate");
                        //battle_tag_list
                        JSONArray battle_tag_list = objDevice.optJSONArray("battle_tag_list");
                        // Tags are optional; a missing or empty list leaves the gamer's tag list
                        // as Gamer provides it.
                        if (battle_tag_list != null && battle_tag_list.length() > 0) {
                            for (int z = 0; z < battle_tag_list.length(); z++) {
                                // As with players, a tag entry that is not an object throws and
                                // aborts the parse.
                                JSONObject tagDevice = battle_tag_list.getJSONObject(z);
                                Gamer.TagList tagList = new Gamer.TagList();
                                tagList.setTag_id(tagDevice.optString("tag_id"));
                                tagList.setName(tagDevice.optString("name"));
                                // Tags are appended in JSON order; two entries give two tags with
                                // the first entry at index 0.
                                mCardDevice.getBattle_tag_list().add(tagList);
                            }
                        }
                        mCardDevice.setGold_spent(objDevice.optString("gold_spent"));
                        mCardDevice.setItem4(objDevice.optString("item4"));
                        mCardDevice.setSummon_spell2_id(objDevice.optString("summon_spell2_id"));
                        mCardDevice.setItem5(objDevice.optString("item5"));
                        mCardDevice.setTotal_damage_dealt_to_champions(objDevice.optString("total_damage_dealt_to_champions"));
                        mCardDevice.setLargest_multi_kill(objDevice.optString("largest_multi_kill"));
                        mCardDevice.setItem1(objDevice.optString("item1"));
                        mCardDevice.setItem2(objDevice.optString("item2"));
                        mCardDevice.setBattle_tag_num(objDevice.optString("battle_tag_num"));
                        // The Gamer is added only after all its fields and tags are set, so the
                        // team list never holds a half-filled player.
                        mMatchDetailModel.getData().getTeam_a().getGamer().add(mCardDevice);
                    }
                }
            }

            //团队B
            JSONObject teamB = dataObject.optJSONObject("team_b");
            // Team B repeats team A's mapping key for key; any field added or renamed above has to
            // be mirrored here, or the two teams will be filled differently.
            if (teamB != null) {
                mMatchDetailModel.getData().getTeam_b().setAll_assists(teamB.optString("all_assists"));
                mMatchDetailModel.getData().getTeam_b().setIs_win(teamB.optInt("is_win"));
                mMatchDetailModel.getData().getTeam_b().setAll_num_deaths(teamB.optString("all_num_deaths"));
                mMatchDetailModel.getData().getTeam_b().setAll_champions_killed(teamB.optString("all_champions_killed"));
                mMatchDetailModel.getData().getTeam_b().setAll_gold_earned(teamB.optString("all_gold_earned"));
                mMatchDetailModel.getData().getTeam_b().setIs_mvp(teamB.optString("is_mvp"));
                JSONArray gamerArray = teamB.optJSONArray("gamer");
                if (gamerArray != null) {
                    for (int j = 0; j < gamerArray.length(); j++) {
                        JSONObject objDevice = gamerArray.getJSONObject(j);
                        Gamer mCardDevice = new Gamer();
                        mCardDevice.setPhysical_damage_dealt_to_champions(objDevice.optString("physical_damage_dealt_to_champions"));
                        mCardDevice.setGame_score(objDevice.optInt("game_score"));
                        mCardDevice.setNum_deaths(objDevice.optString("num_deaths"));
                        mCardDevice.setMagic_damage_dealt_to_champions(objDevice.optString("magic_damage_dealt_to_champions"));
                        mCardDevice.setItem0(objDevice.optString("item0"));
                        mCardDevice.setWard_placed(objDevice.optString("ward_placed"));
                        mCardDevice.setBarracks_killed(objDevice.optString("barracks_killed"));
                        mCardDevice.setTurrets_killed(objDevice.optString("turrets_killed"));
                        mCardDevice.setItem6(objDevice.optString("item6"));
                        mCardDevice.setLevel(objDevice.optString("level"));
                        mCardDevice.setAssists(objDevice.optString("assists"));
                        mCardDevice.setChampion_id(objDevice.optString("champion_id"));
                        mCardDevice.setItem3(objDevice.optString("item3"));
                        mCardDevice.setName(objDevice.optString("name"));
                        mCardDevice.setTotal_damage_take(objDevice.optString("total_damage_taken"));
                        mCardDevice.setJoin_war_value(objDevice.optString("join_war_value"));
                        mCardDevice.setExp(objDevice.optString("exp"));
                        mCardDevice.setTotal_health(objDevice.optString("total_health"));
                        mCardDevice.setLargest_killing_spree(objDevice.optString("largest_killing_spree"));
                        mCardDevice.setMinions_killed(objDevice.optString("minions_killed"));
                        mCardDevice.setKda(objDevice.optString("kda"));
                        mCardDevice.setUid(objDevice.optString("uid"));
                        mCardDevice.setSummon_spell1_id(objDevice.optString("summon_spell1_id"));
                        mCardDevice.setIdentity(objDevice.optString("identity"));
                        mCardDevice.setWard_killed(objDevice.optString("ward_killed"));
                        mCardDevice.setGold_earned(objDevice.optString("gold_earned"));
                        mCardDevice.setTotal_damage_dealt(objDevice.optString("total_damage_dealt"));
                        mCardDevice.setChampions_killed(objDevice.optString("champions_killed"));
                        mCardDevice.join_war_rate = objDevice.optString("join_war_rate");
                        //battle_tag_list
                        JSONArray battle_tag_list = objDevice.optJSONArray("battle_tag_list");
                        if (battle_tag_list != null && battle_tag_list.length() > 0) {
                            for (int z = 0; z < battle_tag_list.length(); z++) {
                                JSONObject tagDevice = battle_tag_list.getJSONObject(z);
                                Gamer.TagList tagList = new Gamer.TagList();
                                tagList.setTag_id(tagDevice.optString("tag_id"));
                                tagList.setName(tagDevice.optString("name"));
                                mCardDevice.getBattle_tag_list().add(tagList);
                            }
                        }
                        mCardDevice.setGold_spent(objDevice.optString("gold_spent"));
                        mCardDevice.setItem4(objDevice.optString("item4"));
                        mCardDevice.setSummon_spell2_id(objDevice.optString("summon_spell2_id"));
                        mCardDevice.setItem5(objDevice.optString("item5"));
                        mCardDevice.setTotal_damage_dealt_to_champions(objDevice.optString("total_damage_dealt_to_champions"));
                        mCardDevice.setLargest_multi_kill(objDevice.optString("largest_multi_kill"));
                        mCardDevice.setItem1(objDevice.optString("item1"));
                        mCardDevice.setItem2(objDevice.optString("item2"));
                        mCardDevice.setBattle_tag_num(objDevice.optString("battle_tag_num"));
                        // Team B's players go into getTeam_b()'s list, never team A's, even though
                        // the per-player code is otherwise identical.
                        mMatchDetailModel.getData().getTeam_b().getGamer().add(mCardDevice);
                    }
                }
            }
        }
        // Reached whenever nothing threw, so a response with "data" but neither team still returns
        // a model with only the match-level fields set.
        return mMatchDetailModel;
    }

}
