/*
 * Holds a team header's display fields (names, icons, region data, tournament name, counters and a
 * liked flag) as a mutable bean with no logic; getters return what setters stored, and unset
 * strings stay null.
 */
package com.pelrodex.lol.match.entity;

public class MatchTeamHeaderModel {


    /**
     * Counts are strings, so a caller updating comment_count or like_count must parse, change and
     * write them back, handling null or non-numeric text.
     */
    private String comment_count;
    /**
     * Defaults to false; isIs_liked maps to the bean property is_liked, matching the field name,
     * and nothing here keeps it consistent with like_count.
     */
    private boolean is_liked;
    private String item_id;
    private String like_count;
    /**
     * Region alias, icon and name are independent strings; nothing checks that they describe the
     * same region.
     */
    private String region_alias;

    private String region_icon;
    private String region_name;
    private String team_icon;
    private String team_name;
    private String tournament_name;

    public String getComment_count() {
        return comment_count;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getRegion_alias() {
        return region_alias;
    }

    public String getRegion_icon() {
        return region_icon;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getTeam_icon() {
        return team_icon;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setRegion_alias(String region_alias) {
        this.region_alias = region_alias;
    }

    public void setRegion_icon(String region_icon) {
        this.region_icon = region_icon;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setTeam_icon(String team_icon) {
        this.team_icon = team_icon;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }
}
