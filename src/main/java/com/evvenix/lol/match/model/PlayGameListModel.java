/*
 * Describes one played game in a list: match identity, round, tournament, date, duration, result,
 * kda and champion, plus display data (hero name, hero image URL, equipment image URLs). Every
 * value is a String or a list of Strings, stored as set and returned unchanged. No method derives
 * or checks anything, so the camelCase display fields and the snake_case game fields are filled
 * independently of each other.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class PlayGameListModel {
    private String record;
    private String heroName;
    private String heroUrl;
    /**
     * equipmentUrls and items are separate lists. Nothing keeps their lengths or order aligned,
     * and either may be null.
     */
    private List<String> equipmentUrls;
    private String both;
    private String champion_id;
    private String game_duration;
    /**
     * Kept as text rather than a boolean, so callers compare its string value and must handle
     * null.
     */
    private String is_won;
    private String kda;
    private String match_date;
    private String match_id;
    private String round;
    private String tournament_name;
    private List<String> items;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public String getHeroUrl() {
        return heroUrl;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public List<String> getEquipmentUrls() {
        return equipmentUrls;
    }

    public void setEquipmentUrls(List<String> equipmentUrls) {
        this.equipmentUrls = equipmentUrls;
    }

    public String getBoth() {
        return both;
    }

    public void setBoth(String both) {
        this.both = both;
    }

    public String getChampion_id() {
        return champion_id;
    }

    public void setChampion_id(String champion_id) {
        this.champion_id = champion_id;
    }

    public String getGame_duration() {
        return game_duration;
    }

    public void setGame_duration(String game_duration) {
        this.game_duration = game_duration;
    }

    public String getIs_won() {
        return is_won;
    }

    public void setIs_won(String is_won) {
        this.is_won = is_won;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getMatch_date() {
        return match_date;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    /**
     * The getter and setter pass this list reference through without copying, so edits by a caller
     * change the stored list.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
